/*
 * Wraps one smartvisionAPI engine object and forwards each call to it without checks, so any call
 * order or state the engine needs is left to callers. getInstance lazily creates one shared
 * instance, but the public constructor lets callers build separate instances, each with its own
 * engine. Engine data and the template file are both found under a directory built from the app's
 * SD path and package name.
 */
package com.kernal.smartvisionocr;

import android.content.Context;

import com.kernal.smartvision.smartvisionAPI;
import com.kernal.smartvisionocr.utils.Utills;

public class RecogOpera {
	private smartvisionAPI api;
	private Context context;
	private static RecogOpera single=null;
	/**
	 * Creates the instance on the first call only, so it keeps that first caller's Context;
	 * contexts passed later are ignored.
	 */
	public static RecogOpera getInstance(Context context){
		if (single == null) {
			single = new RecogOpera(context);
		}
		return single;		
	}
	
	public RecogOpera(Context context){		
		this.context=context;
		api = new smartvisionAPI();
	}	
		
	/**
	 * wtOcr引擎初始化函数
	 */
	public int initOCR(){
			// For a package named com.example.app this gives SD path +
			// "/AndroidWT/smartVisition/com.example.app/", the same directory AddTemplateFile
			// uses.
			String pntWTPENPDAPath = Utills.getSDPath(context)
					+ "/AndroidWT/smartVisition/"
					+ context.getPackageName() + "/";
			int response=api.svInitOcrEngine(pntWTPENPDAPath,"");
			System.out.println("初始化返回值:"+response);
			// The engine's return code is printed and handed back unchanged.
			return response;
	}
	
	/**
	 * wtOcr引擎反初始化函数
	 */
	public void unInitOCR(){
		api.svUninitOcrEngine();				
	}
	
	/**
	 * 设置识别区域
	 * @param regionPos
	 * @param width
	 * @param height
	 */
	public void SetROI(int[] regionPos,int width,int height)
	{
		api.svSetROI(regionPos,width,height);
	}
	
	/**
	 * 加载指定内存识别数据
	 * @param ImageStreamNV21
	 * @param Width
	 * @param Height
	 * @param roate
	 */
	public void LoadStreamNV21(byte[] ImageStreamNV21,int Width,int Height,int roate){
		api.svLoadStreamNV21(ImageStreamNV21,Width,Height,roate);
	}
	
	/**
	 * 加载图片文件
	 * @param jstrImagePath
	 */
	public void LoadImageFile(String jstrImagePath,int roate){
			api.svLoadImageFile(jstrImagePath, roate);
	}
	/**
	 * 加载图片文件
	 * @param jstrImagePath
	 */
	public void LoadImageFile(String jstrImagePath){
		api.svLoadImageFile(jstrImagePath);
	}
	
	/**
	 * Despite the overload's name, this loads a raw image buffer, passing width, height and stride
	 * through as given.
	 */
	public void LoadImageFile(byte[] buff,int width,int herght,int stride) {
		api.svLoadImageBuffer(buff, width, herght, stride);
	}
	
	/**
	 * 添加模板文件
	 */
	public void AddTemplateFile(){
		// The template is read from the directory initOCR passes to the engine.
		String TemplatePath = Utills.getSDPath(context)
					+ "/AndroidWT/smartVisition/"
					+ context.getPackageName()+"/SZHY.xml";	
		api.svAddTemplateFile(TemplatePath);
	}
	
	/**
	 * 设置当前模板
	 * @param jstrTempalgeID
	 */
	public void SetCurrentTemplate(String jstrTempalgeID){
		api.svSetCurrentTemplate(jstrTempalgeID);
	}
	
	/**
	 * 删除模板
	 * @param jstrTempalgeID
	 */
	public void RemoveTemplate(String jstrTempalgeID){
		api.svRemoveTemplate(jstrTempalgeID);
	}
	
	/**
	 * 保存图片
	 * @param jstrSaveImageFileName
	 */
	public void svSaveImage(String jstrSaveImageFileName)
	{
		api.svSaveImage(jstrSaveImageFileName);
	}
	
	/**
	 * 清除模板
	 */
	public void RemoveAllTemplates(){
		api.svRemoveAllTemplates();
	}
	
	
	/**
	 * 开始识别
	 * @return
	 */
	public int Recognize(){
		return api.svRecognize();
	}

	
	public String GetResults(int [] nCharCount){
		String result=api.svGetResults(nCharCount);
		// Leading and trailing whitespace from the engine's result string is removed; nCharCount
		// goes to the engine as given.
		result=result.trim();
		return result;
	}
	
	/**
	 * Both arrays are handed to the engine as given, with no length checks.
	 */
	public void svGetResLinePos(int[]LeftUpPoint,int[] RightDownPoint)
	{
		api.svGetResLinePos(LeftUpPoint, RightDownPoint);
	}
	
	public void svSaveImageResLine(String jstrSaveImageFileName)
	{
		api.svSaveImageResLine(jstrSaveImageFileName);
	}
	
	public void svToggleDeepLearning(boolean bAppWantDeepLearning)
	{
		api.svToggleDeepLearning(bAppWantDeepLearning);
	}
	
	public void svToggleCheckOutRule(boolean bAppWantCheckOutChar)
	{
		api.svToggleCheckOutRule(bAppWantCheckOutChar);
	}
	
}
