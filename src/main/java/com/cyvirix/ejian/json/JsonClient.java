package com.cyvirix.ejian.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonClient {
	/**
	 * 从JSON字符串返回bean的list集合
	 */
	public static<T>List getBeans(String jsonString, Class<T> cls) {
		// Any parse exception is swallowed and this empty list is returned, so a malformed string
		// looks the same to callers as an empty array.
		List<T> beanlist = new ArrayList<T>();
		try {
			beanlist = JSON.parseArray(jsonString, cls);
		} catch (Exception e) {
		}
		return beanlist;
	}

	/**
	 * 对象转成json字符串
	 */
	public static String getJsonString(Object object) {
		return JSON.toJSONString(object);
	}

	/**
	 * json字符串转成List<Map
	 * <String,Object>>集合
	 */
	public static List<Map<String, Object>> getListMap(String jsonString) {
		// As in getBeans, a parse failure is swallowed and the empty list is returned.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			list = JSON.parseObject(jsonString,
					new TypeReference<List<Map<String, Object>>>() {
					});
		} catch (Exception e) {

		}

		return list;
	}
	
	/**
	 * json字符串转成对应的T类型的对象
	 * @param text
	 * @return
	 */
    public static <T> T parseArray(String text){
    	// The cast to T is unchecked and erased, so a wrong target type fails with
    	// ClassCastException at the caller's assignment, not here.
    	T parseArray = (T)JSON.parseArray(text);
    	return parseArray;
    }
    
	/**
	 * json字符串转成对应的T类型的对象
	 * @param text
	 * @param clazz
	 * @return
	 */
    public static <T> T parseArray(String text, Class<T> clazz){
    	// The value is a List of clazz elements despite the declared T, so assign it to a List or
    	// Object.
    	return (T)JSON.parseArray(text, clazz);
    }
    
	/**
	 * json字符串转成对象
	 * @param text
	 * @return
	 */
    public static Object parseObject(String text){
    	return JSON.parse(text);
    }
    
	/**
	 * json字符串转成对应的T类型的对象
	 * @param text
	 * @param type
	 * @return
	 */
    public static <T> T parseObject(String text, TypeReference<T> type){
    	return JSON.parseObject(text, type);
    }
    
	/**
	 * json字符串转成对应的T类型的对象
	 * @param text
	 * @param clazz
	 * @return
	 */
    public static <T> T parseObject(String text, Class<T> clazz){
    	return JSON.parseObject(text, clazz);
    }
	
	
	/**
	 * 读取Json格式字符串返回一个对象
	 * 
	 * @param f
	 *            需要读取的json文件
	 * @param type
	 *            类型
	 * @return 文件中包含的对象
	 * @throws IOException
	 *             IO错误时抛出异常
	 */
	public static <T> T readJsonFromFile(TypeReference<T> type, File f)
			throws IOException {
		StringBuilder json = new StringBuilder();
		// Reads with the platform default charset. Line breaks are dropped when joining, which
		// JSON tolerates because raw newlines cannot appear inside JSON strings.
		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(f)));
		try {
			String line = null;
			while ((line = br.readLine()) != null) {
				json.append(line);
			}
		} finally {
			br.close();
		}

		return JSONObject.parseObject(json.toString(), type);
	}

	/**
	 * 读取Json格式字符串返回一个对象
	 * 
	 * @param path
	 *            需要读取的json文件
	 * @param type
	 *            类型
	 * @return 文件中包含的对象
	 * @throws IOException
	 *             IO错误时抛出异常
	 */
	public static <T> T readJsonFromFile(TypeReference<T> type, String path)
			throws IOException {
		return readJsonFromFile(type, new File(path));
	}

	/**
	 * 读取Json格式字符串返回一个对象
	 * 
	 * @param f
	 *            需要读取的json文件
	 * @param type
	 *            类型
	 * @return 文件中包含的对象
	 * @throws IOException
	 *             IO错误时抛出异常
	 */
	public static <T> T readJsonFromFile(Class<T> type, File f)
			throws IOException {
		StringBuilder json = new StringBuilder();
		// Same reading rules as the TypeReference overload: default charset, lines joined without
		// separators.
		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(f)));
		try {
			String line = null;
			while ((line = br.readLine()) != null) {
				json.append(line);
			}
		} finally {
			br.close();
		}

		return JSONObject.parseObject(json.toString(), type);
	}

	/**
	 * 读取Json格式字符串返回一个对象
	 * 
	 * @param path
	 *            需要读取的json文件
	 * @param type
	 *            类型
	 * @return 文件中包含的对象
	 * @throws IOException
	 *             IO错误时抛出异常
	 */
	public static <T> T readJsonFromFile(Class<T> type, String path)
			throws IOException {
		return readJsonFromFile(type, new File(path));
	}

	/**
	 * 写入Json格式字符串
	 * 
	 * @param obj
	 *            需要写入json文件的对象
	 * @param f
	 *            需要写入的文件
	 * @throws IOException
	 *             IO错误时抛出的异常
	 */
	public static <T> void writeJsonToFile(T obj, File f) throws IOException {
		// Pretty-printed and written with the default charset. FileOutputStream without append
		// truncates an existing file.
		String jsonStr = JSONObject.toJSONString(obj,
				SerializerFeature.PrettyFormat);
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(f)));
		try {
			bw.write(jsonStr);
		} finally {
			bw.close();
		}
	}

	/**
	 * 写入Json格式字符串
	 * 
	 * @param obj
	 *            需要写入json文件的对象
	 * @param path
	 *            需要写入的文件路径
	 * @throws IOException
	 *             IO错误时抛出的异常
	 */
	public static <T> void writeJsonToFile(T obj, String path)
			throws IOException {
		writeJsonToFile(obj, new File(path));
	}
}
