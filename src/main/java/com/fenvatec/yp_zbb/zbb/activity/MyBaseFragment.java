/*
 * Base fragment that gives its subclasses shared helpers. These cover login-related strings read
 * from an ACache by the key constants below, toasts, confirmation dialogs, HTML-to-text stripping,
 * image-to-Base64 encoding, local IP lookup and exact decimal arithmetic. The cache handle is
 * taken in onCreate, so every profile getter depends on that having run first. The dialogs and
 * getStr go through getActivity() and getResources(), so the fragment must be attached when they
 * are used. The text, image and arithmetic helpers read no fragment state.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.util.ACache;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"deprecation", "ConstantConditions"})
public abstract class MyBaseFragment extends Fragment {
	// Cache handle taken from ACache.get for the host activity in onCreate; it is null until then,
	// so the getters below only work after the fragment has been created.
	public ACache userInfo;
	public long exitTime = 0;

	public static final String PREFERENCES_NAME="dingshang";
	// ACCESSTOKEN through DEPTNO are the cache keys behind the getters below; each getter reads
	// exactly one of them.
	public static final String ACCESSTOKEN="AccessToken";
	public static final String  IFSYSTEM = "IfSystem";
	public static final String  WEBURL = "url";
	public static final String SHOUJIHAO="ShouJiHao";
	public static final String STAFFNAME="StaffName";
	public static final String STAFFNO="StaffNo";
	public static final String USERNAME="userName";
	public static final String USERPASS="userPass";
	public static final String QUANXIAN1="QuanXian1";
	public static final String QUANXIAN2="QuanXian2";
	public static final String QUANXIAN3="QuanXian3";
	public static final String QUANXIAN4="QuanXian4";
	public static final String QUANXIAN5="QuanXian5";
	public static final String QUANXIAN6="QuanXian6";
	public static final String QUANXIAN7="QuanXian7";
	public static final String QUANXIAN8="QuanXian8";
	public static final String DEPTNO="DeptNo";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is available here because onCreate runs after the fragment is attached;
		// every getter depends on this assignment.
		userInfo=ACache.get(getActivity());
	}


	// Abstract, so every concrete subclass must implement it.
	public abstract boolean onCreateOptionsMenu(Menu menu);

    /*********
	 * 公共部分
	 *************/
// DeptNo AccessToken  ShouJiHao StaffNo StaffName IfSystem QuanXian1-8 url userPass userName //
    public String getDeptNo(){
		// Each getter from here to getStaffname returns userInfo.getAsString for one key constant,
		// with no conversion or default of its own.
		return userInfo.getAsString(DEPTNO);
	}

    public String getAccessToken() {
        return userInfo.getAsString(ACCESSTOKEN);
    }

    public String getshoujihao()
    {
        return  userInfo.getAsString(SHOUJIHAO);
    }

    public String getIfSystem()
    {
        return  userInfo.getAsString(IFSYSTEM);
    }

    public  String getWeburl()
	{
		return  userInfo.getAsString(WEBURL);
	}

	public  String getUsername()
	{
		return  userInfo.getAsString(USERNAME);
	}

    public  String getUserpass()
    {
        return  userInfo.getAsString(USERPASS);
    }

    public String getQuanxian1()
	{
		return  userInfo.getAsString(QUANXIAN1);
	}

	public  String getQuanxian2()
	{
		return userInfo.getAsString(QUANXIAN2);
	}

	public  String getQuanxian3()
	{
		return  userInfo.getAsString(QUANXIAN3);
	}

	public  String getQuanxian4()
	{
		return  userInfo.getAsString(QUANXIAN4);
	}

	public String getQuanxian5()
	{
		return  userInfo.getAsString(QUANXIAN5);
	}

	public  String getQuanxian6()
	{
		return  userInfo.getAsString(QUANXIAN6);
	}

	public String getQuanxian7()
	{
		return  userInfo.getAsString(QUANXIAN7);
	}

	public  String getQuanxian8()
	{
		return  userInfo.getAsString(QUANXIAN8);
	}

    public String getStaffno()
    {
        return  userInfo.getAsString(STAFFNO);
    }

    public String getStaffname()
    {
        return  userInfo.getAsString(STAFFNAME);
    }

	public void showToast(final String text) {
		// The toast is wrapped in a Runnable handed to MyPost.post rather than shown inline;
		// getActivity() inside it is evaluated only when the Runnable runs, not when showToast is
		// called.
		Runnable aRunnable = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
			}
		};
		MyPost.post(aRunnable);
	}

    /*
	 * 获取IP
	 */
	public String getInetIpAddress() {
		try {
			// If getNetworkInterfaces returns null, the NullPointerException from hasMoreElements
			// is caught below and the method returns null.
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> ipAddr = intf.getInetAddresses();
				// 返回第一个非回环、非链路本地的地址
				while (ipAddr.hasMoreElements()) {
					InetAddress inetAddress = ipAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
						// Interfaces and their addresses are visited in enumeration order, so the
						// result may be IPv4 or IPv6, whichever qualifies first.
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached when no address qualifies or when any exception was thrown.
		return null;
	}

	//删除网页代码
	public String getTextFromHtml(String htmlStr) {
		// Example: '<p>a&amp;nbsp;b</p>' loses its tags in delHTMLTag, and then the literal
		// '&amp;nbsp;' text is dropped, giving 'ab'.
		htmlStr = delHTMLTag(htmlStr);
		htmlStr = htmlStr.replaceAll("&amp;nbsp;", "");
		return htmlStr;
	}

	private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
	private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
	private static final String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
	// Matches any run of whitespace (and the empty string), so every space is removed, including
	// those between words.
	private static final String regEx_space = "\\s*|\t|\r|\n";//定义空格回车换行符

	public String delHTMLTag(String htmlStr) {
		// Script and style blocks are removed together with their contents before the generic tag
		// pass; if they were removed after it, only their tags would go and the code or CSS text
		// would remain.
		Pattern p_script = Pattern.compile(regEx_script,
				Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		Pattern p_style = Pattern
				.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
		Matcher m_space = p_space.matcher(htmlStr);
		// Example: '<p>a b</p><script>x()</script>' becomes '<p>a b</p>' after the script pass,
		// then 'a b' after the tag pass, then 'ab' here.
		htmlStr = m_space.replaceAll(""); // 过滤空格回车标签
		return htmlStr.trim(); // 返回文本字符串
	}

    /**
     * 读取图片, 压缩为 JPEG 后转为 Base64 字符串
     *
     * @param path 图片路径
     */
    public static String encodeBase64File(String path) throws Exception {
        Bitmap bm = null;


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Sample size 3 decodes a reduced-size bitmap to limit memory use; on OutOfMemoryError the
        // decode is retried once with the coarser value 5, and a second failure propagates to the
        // caller.
        options.inSampleSize = 3;
        try {
            bm = BitmapFactory.decodeFile(path, options);
        } catch (java.lang.OutOfMemoryError e) {
            options.inSampleSize = 5;
            bm = BitmapFactory.decodeFile(path, options);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 50 keeps the string smaller at the cost of detail; the Base64.DEFAULT flag
        // used below inserts line breaks into the output.
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] b = baos.toByteArray();
        // The bytes have already been copied out of the stream, so the bitmap can be recycled
        // before encoding.
        bm.recycle();
        System.gc();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    public boolean showDialog2(String title, String msg,
                               DialogInterface.OnClickListener onclick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A title that ValidateUtil.isNull treats as missing is replaced by the system_prompts
        // string resource.
        if (ValidateUtil.isNull(title)) {
            builder.setTitle(getStr(R.string.system_prompts));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        // OK invokes onclick; Cancel has no listener and only dismisses the dialog.
        builder.setPositiveButton("确定", onclick);
        builder.setNegativeButton("取消", null);
        builder.create().show();
        // Always returns false whatever the user chooses, because show() returns before any button
        // is pressed.
        return false;
    }

    /**
     * @param title    can be null
     * @param msg
     * @param onclick  can be null 点击事件
     */
    public void showDialog(String title, String msg,
                           DialogInterface.OnClickListener onclick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (ValidateUtil.isNull(title)) {
            builder.setTitle(getStr(R.string.system_prompts));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton("确定", onclick);
        // Unlike showDialog2 there is no Cancel button; a null onclick makes OK just close the
        // dialog.
        builder.create().show();

    }

    public String getStr(int id) {
        // getResources() requires the fragment to be attached to an activity.
        return this.getResources().getString(id);
    }

    public boolean arrayisContantString(String[] arr, String targetValue) {
        for (String s : arr) {
            // A null element makes equals throw NullPointerException; a null target returns false
            // against every non-null element.
            if (s.equals(targetValue))
                return true;
        }
        return false;
    }

    public void test() {

    }

    public double addDouble(double one, double two) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 + 0.2
        // returns 0.3 here instead of 0.30000000000000004 before the sum is converted back to
        // double.
        BigDecimal bigDecimal1 = BigDecimal.valueOf(one);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(two);
        return bigDecimal1.add(bigDecimal2).doubleValue();
    }

    public double mulsDouble(double one, double two) {
        // Example: 1.1 * 3 yields 3.3 here, where plain double multiplication gives
        // 3.3000000000000003.
        BigDecimal bigDecimal1 = BigDecimal.valueOf(one);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(two);
        return bigDecimal1.multiply(bigDecimal2).doubleValue();
    }

    public void tck(String v) {

        // Shows a dialog titled 文本 that holds an empty EditText; neither button has a listener, so
        // either one only closes it and the typed text is not read.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("文本");
        final EditText text=new EditText(getActivity());
        builder.setView(text);
        builder.setPositiveButton("确认", null);
        builder.setNegativeButton("取消",null);
        builder.show();
    }


}
