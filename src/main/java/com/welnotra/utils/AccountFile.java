/*
 * Keeps a list of saved login accounts as a JSON array in accountlist.txt under the app's files
 * directory. Each public method rebuilds the path, reads the whole file through readFile, parses
 * it, and writes the result back through writeFile, which replaces the file contents. Entries are
 * matched by userAccount in most methods but by userId in removeUser and updateUserInfo. When an
 * edit would leave the array empty, the file is deleted instead of being written.
 */
package com.welnotra.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountFile {
	/**
	 * Field names match the JSON keys used on disk; selected and isNew are never read or written
	 * here.
	 */
	public static class AccountInfo {
		public String userId;
		public String userAccount;
		public String userPassword;
		public String userName;
		public String iconUrl;
		public boolean selected;
		public boolean isNew;
	}

	// 读取文件内容
	private static String readFile(String path) {
		File f = new File(path);
		InputStream in = null;
		String result = null;
		boolean isexit = f.exists();
		if (!isexit) {
			try {
				// A missing file is created empty, so a first read returns "" rather than null.
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return result;
			}
		}
		try {
			in = new FileInputStream(f);
			if (in != null) {
				// Null is returned only when the file cannot be created or opened; once reading
				// starts the result is at least "".
				result = "";
				InputStreamReader inputreader = new InputStreamReader(in);
				BufferedReader bufreader = new BufferedReader(inputreader);
				String line = "";
				while ((line = bufreader.readLine()) != null)
					result += line;
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	// 写文件
	private static void writeFile(String path, String con) {
		File f = new File(path);
		boolean isexit = f.exists();
		if (!isexit) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}

		FileOutputStream out;
		try {
			// FileOutputStream truncates the file, so con replaces the whole previous content.
			out = new FileOutputStream(f);
			OutputStreamWriter writer = new OutputStreamWriter(out);
			writer.write(con);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 更换账号
	public static void changeAccount(Context context, String oldAccount, String newAccount) {
		JSONArray newArray = new JSONArray();
		String filename = "accountlist.txt";
		String path = context.getFilesDir() + File.separator + filename;
		String orginContent = readFile(path);
		if (orginContent != null) {
			JSONArray oldArray;
			try {
				// An empty or unparsable file throws here, leaving newArray empty, so the branch
				// below deletes the file.
				oldArray = new JSONArray(orginContent);
				for (int i = 0; i < oldArray.length(); i++) {
					JSONObject obj = (JSONObject) oldArray.get(i);
					String account = obj.optString("userAccount");
					// Every entry whose userAccount matches is renamed, not just the first.
					if (account.equals(oldAccount)) {
						obj.put("userAccount", newAccount);
					}
					newArray.put(obj);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (newArray.length() > 0) {
				writeFile(path, newArray.toString());
			}
			else {
				File f = new File(path);
				f.delete();
			}
		}
	}

	public static void changeUserIcon(Context context, String account, String iconUrl) {
		JSONArray newArray = new JSONArray();
		String filename = "accountlist.txt";
		String path = context.getFilesDir() + File.separator + filename;
		String orginContent = readFile(path);
		if (orginContent != null) {
			JSONArray oldArray;
			try {
				oldArray = new JSONArray(orginContent);
				for (int i = 0; i < oldArray.length(); i++) {
					JSONObject obj = (JSONObject) oldArray.get(i);
					String oldAccount = obj.optString("userAccount");
					if (oldAccount.equals(account)) {
						obj.put("iconUrl", iconUrl );
					}
					newArray.put(obj);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (newArray.length() > 0) {
				writeFile(path, newArray.toString());
			}
			else {
				File f = new File(path);
				f.delete();
			}
		}
	}

	// 检查是否存在保存的账号信息
	public static boolean checkAccount(Context context) {
		String filename = "accountlist.txt";
		String path = context.getFilesDir() + File.separator + filename;
		String orginContent = readFile(path);
		// Only checks that the file has some content; it does not parse the JSON.
		boolean exist = (orginContent == null || orginContent.length() == 0) ? false : true;
		return exist;
	}

	// 删除账号
	public static boolean deleteAccount(Context context, String account) {
		JSONArray newArray = new JSONArray();
		String filename = "accountlist.txt";
		String path = context.getFilesDir() + File.separator + filename;
		String orginContent = readFile(path);
		if (orginContent != null) {
			JSONArray oldArray;
			try {
				oldArray = new JSONArray(orginContent);
				for (int i = 0; i < oldArray.length(); i++) {
					JSONObject obj = (JSONObject) oldArray.get(i);
					String oldAccount = obj.optString("userAccount");
					// Drops every entry with the given account and keeps the others in order.
					if (!oldAccount.equals(account)) {
						newArray.put(obj);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (newArray.length() > 0) {
				writeFile(path, newArray.toString());
			}
			else {
				File f = new File(path);
				f.delete();
				// Returns false only when no accounts remain and the file is removed; an
				// unreadable file, or one with entries left, returns true.
				return false;
			}
		}
		return true;
	}

	// 获取保存的用户列表，不包含当前活动账号
	public static ArrayList<AccountInfo> getAccountList(Context context, String activeAccount) {
		ArrayList<AccountInfo> accountList = null;
		String filename = "accountlist.txt";
		String path = context.getFilesDir() + File.separator + filename;
		String orginContent = readFile(path);
		if (orginContent != null) {
			accountList = new ArrayList<AccountInfo>();
			JSONArray array;
			try {
				array = new JSONArray(orginContent);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					String account = obj.optString("userAccount");
					// The active account is skipped, e.g. entries A, B, C with active B give a
					// list of A and C.
					if (!account.equals(activeAccount)) {
						AccountInfo info = new AccountInfo();
						info.userAccount = obj.optString("userAccount");
						info.userPassword = obj.optString("userPassword");
						info.userName = obj.optString("userName");
						info.iconUrl = obj.optString("iconUrl");
						info.userId = obj.optString("userId");
						accountList.add(info);
					}
				}
				if (accountList.size() == 0) {
					// Null also means nothing to show; a parse error instead returns the empty
					// list created above.
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return accountList;
	}

	// 移除用户
	public static void removeUser(Context context, String userId) {
		JSONArray newArray = new JSONArray();
		String filename = "accountlist.txt";
		String path = context.getFilesDir() + File.separator + filename;
		String orginContent = readFile(path);
		if (orginContent != null) {
			JSONArray oldArray;
			try {
				oldArray = new JSONArray(orginContent);
				for (int i = 0; i < oldArray.length(); i++) {
					JSONObject obj = (JSONObject) oldArray.get(i);
					String oldId = obj.optString("userId");
					// Unlike deleteAccount, entries are matched on userId here.
					if (!oldId.equals(userId)) {
						newArray.put(obj);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (newArray.length() > 0) {
				writeFile(path, newArray.toString());
			}
			else {
				File f = new File(path);
				f.delete();
			}
		}
	}

	// 保存登陆帐号
	public static void saveAccountInfo(Context context, AccountInfo info) {
		String filename = "accountlist.txt";
		String path = context.getFilesDir() + File.separator + filename;
		JSONObject obj = new JSONObject();
		try {
			obj.put("userId", info.userId);
			obj.put("userAccount", info.userAccount);
			obj.put("userPassword", info.userPassword);
			obj.put("userName", info.userName);
			obj.put("iconUrl", info.iconUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String orginConetnt = readFile(path);
		JSONArray array = null;
		// A new or empty file starts a fresh array instead of being parsed.
		if (orginConetnt == null || "".equals(orginConetnt)) {
			array = new JSONArray();
		}
		else {
			try {
				array = new JSONArray(orginConetnt);
				for (int i = 0; i < array.length(); i++) {
					JSONObject oldobj = (JSONObject) array.get(i);
					String account = oldobj.optString("userAccount");
					if (account.equals(info.userAccount)) {
						// An account that is already saved is left unchanged, so its stored
						// password, name and icon are not refreshed.
						return;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure nulls the array so the check below skips writing and the
				// existing file is left as it is.
				array = null;
			}
		}
		if (array != null) {
			array.put(obj);
			writeFile(path, array.toString());
		}
	}

	public static void updateUserInfo(Context context, String accountId, String userName, String iconUrl) {
		JSONArray newArray = new JSONArray();
		String filename = "accountlist.txt";
		String path = context.getFilesDir() + File.separator + filename;
		String orginContent = readFile(path);
		if (orginContent != null) {
			JSONArray oldArray;
			try {
				oldArray = new JSONArray(orginContent);
				for (int i = 0; i < oldArray.length(); i++) {
					JSONObject obj = (JSONObject) oldArray.get(i);
					String id = obj.optString("userId");
					if (id.equals(accountId)) {
						// Null arguments leave the stored field unchanged, so either field can be
						// updated alone.
						if (userName != null) {
							obj.put("userName", userName);
						}
						if (iconUrl != null) {
							obj.put("iconUrl", iconUrl);
						}
					}
					newArray.put(obj);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (newArray.length() > 0) {
				writeFile(path, newArray.toString());
			}
			else {
				File f = new File(path);
				f.delete();
			}
		}
	}

}
