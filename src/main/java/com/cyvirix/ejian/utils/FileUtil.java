/*
 * Manages files under a download folder on external storage, with helpers to read asset lines,
 * text, JSON and PNG bitmaps, to empty folders recursively, and to fetch a URL as text.
 * LOCAL_DOWNLOAD_PATH is computed once at class load from getSDCardPath, which falls back to
 * /sdcard when storage is not mounted; most methods resolve their name argument against it.
 * deleteFile and deleteFileOfDirectory both write the static flag, so its value reflects the last
 * file or folder handled. Failures are printed and reported as null, false or an empty result
 * rather than thrown, except in saveNetBitmap.
 */
package com.cyvirix.ejian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileUtil {
	private static final String CYVIRIX_DOWNLOAD = "ejian/download/";
	public static boolean flag = false;
	/**
	 * The path ends with a separator, so file names are appended directly, as in getFilePath and
	 * getCyvirixFilePath.
	 */
	public static final String LOCAL_DOWNLOAD_PATH = getSDCardPath()
			+ File.separator + CYVIRIX_DOWNLOAD;

	public static boolean checkFileExist(String name) {
		String path = LOCAL_DOWNLOAD_PATH + name;
		File file = new File(path);
		return file.exists();
	}

	/**
	 * An existing file is returned untouched unless isClean is set, in which case it is deleted
	 * and recreated empty; null means creation failed.
	 */
	public static File createNewFile(String pathName, boolean isClean) {
		boolean isCreate = false;
		File file = new File(pathName);
		if (!file.exists()) {
			// Parent folders are created first because File.createNewFile fails when the parent
			// does not exist.
			file.getParentFile().mkdirs();
			try {
				isCreate = file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (isClean) {
				file.delete();
				try {
					isCreate = file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				isCreate = true;
			}
		}
		if (!isCreate) {
			return null;
		} else {
			return file;
		}
	}

	public static void deleteDownloadFiles() {
		deleteFileOfDirectory(LOCAL_DOWNLOAD_PATH);
	}

	/**
	 * 删除单个文件
	 * 
	 * @param filePath
	 *            被删除文件的文件名
	 * @return 文件删除成功返回true,否则返回false
	 */
	public static boolean deleteFile(String filePath) {
		// Returns true only when the path is an existing regular file that was deleted.
		// Directories and missing paths give false.
		flag = false;
		File file = new File(filePath);
		// 路径为文件且不为空则进行删除
		if (file.isFile() && file.exists()) {
			flag = file.delete();
		}
		return flag;
	}

	public static boolean deleteFileOfDirectory(String filePath) {
		boolean isDel = false;
		// Appending the separator lets "a/dir" and "a/dir/" be treated the same way.
		if (!filePath.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}
		File dirFile = new File(filePath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// flag starts true so that an empty folder reports success.
		flag = true;
		// 获取文件夹下所有的文件
		File[] files = dirFile.listFiles();
		// Files are deleted and subfolders emptied depth-first, stopping at the first failure; the
		// folders themselves are not removed.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				// 如果删除失败，则退出循环
				if (!flag)
					break;
			}
			// 运用递归，删除子目录
			else {
				flag = deleteFileOfDirectory(files[i].getAbsolutePath());
				// 如果删除失败，则退出循环
				if (!flag)
					break;
			}
		}

		if (!flag) {
			return false;
		}

		isDel = true;
		return isDel;

	}

	public static List<String> getEmojiFile(Context context) {
		List<String> list = null;
		BufferedReader br = null;
		try {
			list = new ArrayList<String>();
			// Each line of the asset "emoji" becomes one list entry; an empty asset gives an empty
			// list, and a read error gives null.
			InputStream in = context.getResources().getAssets().open("emoji");
			br = new BufferedReader(new InputStreamReader(in,
					"UTF-8"));
			String str = null;
			while ((str = br.readLine()) != null) {
				list.add(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
			list = null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e1) {
				}
			}
		}
		return list;
	}

	/**
	 * 判断SD是否可用,如果可用返回路径，否则返回null
	 * 
	 * @return String
	 */
	public static String getExternalStorageDirectory() {
		boolean exist = false;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			exist = true;
		}
		return exist ? Environment.getExternalStorageDirectory()
				.getAbsolutePath() : null;
	}

	/**
	 * 根据url的到文件名
	 * 
	 * @param url
	 */
	public static String getFileNameFromUrl(String url) {
		if (url != null) {
			if (!url.contains("/")) {
				return url;
			}
			return url.substring(url.lastIndexOf("/"), url.length());
		}
		return null;
	}

	public static String getFilePath(String path) {
		return LOCAL_DOWNLOAD_PATH + path;
	}

	public static String getImageLocalName(String url) {
		// ImageLoaderHelper uses this suffixed name as the cache file name for a downloaded image.
		return url + "_kzhuo";
	}

	public static String getSDCardPath() {
		String path = FileUtil.getExternalStorageDirectory();
		if (path == null) {
			return "/sdcard";
		}
		return path;
	}

	public static String getCyvirixFilePath(String path) {
		return LOCAL_DOWNLOAD_PATH + path;
	}

	public static String readFileByLines(String path) {
		File file = new File(LOCAL_DOWNLOAD_PATH + path);
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			// 一次读入一行，直到读入null为文件结束
			while ((tempString = reader.readLine()) != null) {
				// Line terminators are dropped, so the lines are joined without separators; an
				// empty file or a read failure yields null.
				sb.append(tempString);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
		if (sb.length() != 0) {
			return sb.toString();
		} else {
			return null;
		}

	}

	public static JSONObject readJSONFile(String filename) {
		JSONObject obj = null;
		try {
			File file = new File(LOCAL_DOWNLOAD_PATH + filename);
			FileInputStream stream = new FileInputStream(file);
			String jsonStr = null;
			try {
				FileChannel fc = stream.getChannel();
				// The whole file is memory-mapped and decoded with the platform default charset; a
				// missing file or malformed JSON yields null.
				MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0,
						fc.size());
				jsonStr = Charset.defaultCharset().decode(bb).toString();
			} finally {
				stream.close();
			}
			obj = new JSONObject(jsonStr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return obj;
	}

	public static void saveFile(String path, String str) {
		File fileDir = new File(LOCAL_DOWNLOAD_PATH);
		// FileOutputStream does not create folders, so the download folder is ensured first; an
		// existing file is overwritten.
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}

		FileOutputStream fos = null;
		try {
			String address = LOCAL_DOWNLOAD_PATH + path;
			fos = new FileOutputStream(address);
			if (fos != null) {
				fos.write(str.getBytes());
				fos.flush();
				fos.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	public static void saveJSONFile(String path, JSONObject obj) {
		File fileDir = new File(LOCAL_DOWNLOAD_PATH);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}

		PrintStream ps = null;
		try {
			String address = LOCAL_DOWNLOAD_PATH + path;
			ps = new PrintStream(address);
			if (ps != null) {
				ps.print(obj.toString());
				ps.flush();
				ps.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void saveNetBitmap(String url, Bitmap pd) throws IOException {
		File fileDir = new File(LOCAL_DOWNLOAD_PATH);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			String address = LOCAL_DOWNLOAD_PATH + url;
			fos = new FileOutputStream(address);
			if (fos != null) {
				// The image is written as PNG, so the quality argument of 100 has no effect.
				// FileNotFoundException is only printed, while other IOExceptions from writing
				// propagate to the caller.
				pd.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static String sendPost(String url) {
		String result = "";
		HttpURLConnection urlConn = null;
		BufferedReader br = null;
		try {
			URL desUrl = new URL(url);
			// No request method is set, so HttpURLConnection sends its default GET with no body.
			urlConn = (HttpURLConnection) desUrl
					.openConnection();
			urlConn.setDoInput(true);
			InputStream in = urlConn.getInputStream();
			br = new BufferedReader(new InputStreamReader(in));
			String echo = null;
			while ((echo = br.readLine()) != null) {
				// Response lines are joined without separators; on failure the text read so far,
				// possibly empty, is returned.
				result += echo;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e1) {
				}
			}
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return result;
	}
}
