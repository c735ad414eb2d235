/*
 * Turns ksoap2 SoapObject trees into Java objects by reflection. parseToSingle creates an instance
 * through the no-argument constructor. For each public setter not marked DontParse(true), it reads
 * the child property named after that setter, optionally prefixed with a tag and an underscore,
 * converts the text to the setter's parameter type and invokes the setter. parseToList and
 * parseToRequestResult apply this to each child element and keep only objects that pass isOkData.
 * parseToRequestResult first parses the envelope itself into a RequestResult to learn how many
 * children to read. All dates go through one formatter created in the constructor.
 */
package com.fenvatec.yp_zbb.zbb.request;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ResultParser implements IResultParser {
	boolean debug = false;// 是否调试
	final String TAG = ResultParser.class.getSimpleName();
	private SimpleDateFormat dateFormat;

	public ResultParser() {
		dateFormat = getSimpleDateFormat();
	}

	protected java.text.SimpleDateFormat getSimpleDateFormat() {
		// HH is the 0–23 hour field. This one SimpleDateFormat
		// serves every parse on this instance, and SimpleDateFormat is not thread-safe.
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public SoapObject getDataRootElement(SoapObject soapObject) {
		// Walks fixed child positions: the first child, then its second child, then that node's
		// first child. Any node at these positions that is not a SoapObject fails the cast.
		return (SoapObject) (((SoapObject) (((SoapObject) soapObject
				.getProperty(0)).getProperty(1))).getProperty(0));
	}

	/**
	 * 解析成数据list集
	 */
	@Override
	public <T> List<T> parseToList(SoapObject soapObject, Class<T> c) {
		List<T> rss = new ArrayList<T>();
		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
			PrintLog.i(TAG, soapObject.toString());
			// Each child is cast to SoapObject. An item whose reflection step fails stays null and
			// is dropped rather than stopping the loop.
			SoapObject tem = (SoapObject) soapObject.getProperty(i);
			T tin = null;
			try {
				tin = parseToSingle(tem, c, null);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			if (tin != null && isOkData(tin)) {
				rss.add(tin);
			}
		}
		return rss;
	}

	/**
	 * 判断此数据是否满足条件
	 * 
	 * @param object
	 * @return
	 */
	@Override
	public boolean isOkData(Object object) {
		if (object == null) {
			return false;
		}
		try {
			// An object with a non-null getId() is kept. An object with no getId method is also
			// kept. A null id, or any other reflection failure, drops the object.
			Method idMethod = object.getClass().getMethod("getId");
			Object result = idMethod.invoke(object);
			if (result != null) {
				return true;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			//如果没有getId方法，就默认是true;
			e.printStackTrace();
			return true;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public <T> T parseToSingle(SoapObject soapObject, Class<T> c)
			throws InstantiationException, IllegalAccessException {
		return parseToSingle(soapObject, c, null);
	}

	@Override
	public <T> T parseToSingle(SoapObject soapObject, Class<T> c,
			String tagClassName) throws IllegalAccessException,
			InstantiationException {
		// For example, a tagClassName of " Order " becomes "Order_", so the setter setName reads
		// the property "Order_name".
		String s = tagClassName != null ? tagClassName.trim() + "_" : "";
		T tInstance = c.newInstance();
		Method[] methods = c.getMethods();
		for (Method method : methods) {
			// This matches every public method whose name starts with "set", inherited ones
			// included. A setter that throws is logged and skipped, so one bad field does not lose
			// the rest of the object.
			if (method.getName().startsWith("set")) {
				try {
					DontParse dontParse = method
							.getAnnotation(DontParse.class);
					if (dontParse != null && dontParse.value()) {
						// 不需要解析此字段
					} else {
						setValue(method, tInstance, soapObject, s);
					}
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		return tInstance;
	}

	/**
	 * 获取字段名.
	 * 
	 * @param methodName
	 * @return
	 */
	private String getPropertyName(String methodName) {

		char[] chars = methodName.toCharArray();
		StringBuffer sb = new StringBuffer(methodName.length());
		// Drops the "set" prefix and lowercases the next letter only when the letter after it is
		// not uppercase. Examples: setUserName becomes "userName", setURL becomes "URL", and setX
		// becomes "x".
		for (int i = 3; i < chars.length; i++) {
			char c = chars[i];
			// 第一个字符为情况比较复杂.
			if (i == 3) {
				if (i + 1 >= chars.length || !Character.isUpperCase(chars[i + 1])) {// 第二个字符是否大写
					c = Character.toLowerCase(c);
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * 设置instance中对应的属性.
	 * 
	 * @param method
	 * @param instance
	 * @param root
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws NumberFormatException
	 */
	private void setValue(Method method, Object instance, SoapObject root,
			String tagClassName) throws NumberFormatException,
			IllegalArgumentException, IllegalAccessException {
		String methodName = method.getName();
		String propertyName = getPropertyName(methodName);
		PrintLog.i(TAG, methodName);
		Class<?> clazz = method.getParameterTypes()[0];

		// 解析过程
		// byte,short,int,long,boolean,float,double
		Object so = root.getProperty(tagClassName + propertyName);
		// Anything that is not a SoapPrimitive is treated as empty text. String setters then
		// receive "", boolean setters receive false, and numeric setters fail in valueOf and are
		// skipped by parseToSingle.
		if (!(so instanceof SoapPrimitive)) {
			PrintLog.w(TAG, "解析节点出错(此节点为空值.) propertyName="
					+ getPropertyName(method.getName()) + ",");
			so = "";
		}

		Object param = parseBaseDataType(so, clazz);
		// A null param means either an unsupported parameter type or a date that failed to parse.
		// Both cases throw here, and parseToSingle catches the exception and moves to the next
		// setter.
		if (param == null) { // 类型未知.
			PrintLog.w(TAG, "未知属性类型:" + clazz.toString());
			throw new RuntimeException("类型信息未知:" + clazz.toString());
		} else {
			try {
				method.invoke(instance, param);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	private Object parseBaseDataType(Object so, Class<?> clazz) {
		Object param = null;
		// The checks are separate ifs rather than else-ifs. Because the target classes are
		// distinct, at most one of them matches.
		String value = so.toString();
		if (clazz.equals(byte.class) || clazz.equals(Byte.class)) {
			param = Byte.valueOf(value);
		}
		if (clazz.equals(short.class) || clazz.equals(Short.class)) {
			param = Short.valueOf(value);
		}

		if (clazz.equals(int.class) || clazz.equals(Integer.class)) {
			param = Integer.valueOf(value);
		}

		if (clazz.equals(long.class) || clazz.equals(Long.class)) {
			param = Long.valueOf(value);
		}

		if (clazz.equals(boolean.class) || clazz.equals(Boolean.class)) {
			param = Boolean.valueOf(value);
		}
		if (clazz.equals(float.class) || clazz.equals(Float.class)) {
			param = Float.valueOf(value);
		}

		if (clazz.equals(double.class) || clazz.equals(Double.class)) {
			param = Double.valueOf(value);
		}
		if (clazz.equals(String.class)) {
			param = value;
		}

		if (clazz.equals(Date.class)) {
			param = parseDate(value);
		}
		return param;
	}

	private Date parseDate(String value) {
		Date date = null;
		try {
			// A string that does not match yyyy-MM-dd HH:mm:ss, including empty text, yields null
			// here, which setValue then rejects.
			date = dateFormat.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		PrintLog.i(TAG, "解析出的Date为:" + date);
		return date;
	}

	@Override
	public <T> RequestResult<T> parseToRequestResult(SoapObject soapObject,
			Class<T> c) {
		// 第一步先解析为 RequestResult
		RequestResult<T> requestResult = null;
		try {
			// The envelope's own primitive children fill respCode, totalCount, sign and the other
			// scalar fields of the RequestResult.
			requestResult = this.parseToSingle(soapObject,
					RequestResult.class);
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		int totalCount = requestResult.getTotalCount();

		// 第二步分发请求
		// 如果请查找不到数据
		if (totalCount == 0) {
			requestResult.setResults(new ArrayList<T>());
		} else {// 请求找到数目.
			List<T> rss = new ArrayList<T>();
			PrintLog.i(TAG, "注意哦个数为:" + totalCount);
			// Reads children by position, from 0 to totalCount-1. Positions holding primitives are
			// skipped by the instanceof check, so only nested objects become entities.
			for (int i = 0; i < totalCount; i++) {
				PrintLog.i(TAG, soapObject.toString());
				Object tem = soapObject.getProperty(i);
				if (tem instanceof SoapObject) {
					T tin = null;
					try {
						tin = parseToSingle((SoapObject) tem, c, null);
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					if (tin != null && isOkData(tin)) {
						rss.add(tin);
					}
				}
			}
			requestResult.setResults(rss);
		}
		return requestResult;
	}
}
