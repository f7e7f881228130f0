/*
 * Checks a server for a newer app build, shows an upgrade dialog, downloads the package and opens
 * the installer. checkUpdate runs the HTTP query on a worker thread, parses the reply into the
 * shared info field and posts a result code to handler. The handler notifies the optional
 * CheckVersionListener and builds the dialog when an update exists. The upgrade button starts a
 * DownloadUtil with this object as its DownloadListener, so download events drive the dialog's
 * text and buttons. Static helpers read the installed version code, keep a skipped version in
 * SharedPreferences and delete folders recursively.
 */
package com.cylerix.aiyou.wawa.utils.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylerix.aiyou.wawa.ConstantPool;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.net.HostManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UpdateUtil implements DownloadListener {
	protected static final String TAG = "UpdataUtil";
	/**
	 * checkUpdate posts these result codes to handler, and handleMessage maps each failure code to
	 * a listener message.
	 */
	protected static final int PARSER_SUCC = 1;
	protected static final int REQUEST_FILED = 2;
	protected static final int SERVER_FILED = 3;
	protected static final int CONN_FILED = 4;
	protected static final int PARSER_FILED = 5;
	protected static final int NOT_HAVA_NEW = 6;

	private Context context;// 页面上下文
	private UpdateInfo info;// 升级实体信息
	private AlertDialog dialog;
	private CheckVersionListener listener;
	/**
	 * doGet appends this request path to the host from HostManager.
	 */
	public String CHECK_UPDATA = "/api/updater/checkAppUpdateByPackageName";

	/**
	 * When false, the ignore row is hidden even for an optional update.
	 */
	private boolean isShowJump;// 是否显示忽略按钮

	/**
	 * These dialog views stay null until createDialog has built the dialog.
	 */
	private TextView tv_content;
	private Button shengji;
	private Button quxiao;
	private LinearLayout ll_hulue;
	private CheckBox cb_hulue;

	/**
	 * listener may be null, and every call on it is guarded. The handler field binds to the thread
	 * that runs this constructor.
	 */
	public UpdateUtil(Context context, CheckVersionListener listener,
			boolean isShowJump) {
		this.context = context;
		this.listener = listener;
		this.isShowJump = isShowJump;
	}

	/**
	 * checkStart runs on the caller's thread, and the reply is handled on the handler's thread.
	 * The request sends the installed version code and the package name as query parameters.
	 */
	public void checkUpdate() {
		if (listener != null)
			listener.checkStart();

		new Thread() {
			public void run() {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("version_code", "" + getVersion(context));
				params.put("package_name", context.getPackageName());
				String json = doGet(HostManager.getRequestHost(),
						CHECK_UPDATA, params); // 请求服务器。
				// doGet returns null on any network error or non-200 status, and that is reported
				// here as a parse failure.
				if (!TextUtils.isEmpty(json)) {
					try {
						JSONObject response = new JSONObject(json);
						JSONObject status = response.getJSONObject("status");
						// The reply must hold status.success and a data member whose text Gson
						// maps to UpdateInfo. A missing key throws and is reported as a request
						// failure.
						if (status.getBoolean("success")) {
							Gson gson = new Gson();// 用GSON解析json
							info = gson.fromJson(response.getString("data"),
									new TypeToken<UpdateInfo>() {
									}.getType());
							if (info != null) {
								handler.sendEmptyMessage(PARSER_SUCC);// 成功
							} else {
								handler.sendEmptyMessage(PARSER_FILED);// 解析失败
							}
						} else {
							handler.sendEmptyMessage(REQUEST_FILED);// 服务器响应失败
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(REQUEST_FILED);// json格式错误
					}
				} else {
					handler.sendEmptyMessage(PARSER_FILED);// 解析失败
				}
			}
		}.start();
	}

	// 升级的对话框实现
	protected void createDialog() {
		// For a non-Activity context, such as the service, no dialog is built and the view fields
		// stay null.
		if (!(context instanceof Activity))
			return;// 后台服务没有窗口，弹不出对话框
		dialog = new AlertDialog.Builder(context).create();// 创建对话框
		dialog.setCancelable(false);// 不能取消
		dialog.show();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.dialog_updata);

			tv_content = dialog.findViewById(R.id.tv_content);
			shengji = dialog.findViewById(R.id.btn_shengji);
			quxiao = dialog.findViewById(R.id.btn_quxiao);

			ll_hulue = dialog.findViewById(R.id.ll_hulue);
			cb_hulue = dialog.findViewById(R.id.cb_hulue);

			// checkUpdate sets info before PARSER_SUCC leads here, so it is non-null.
			tv_content.setText(info.getProduct_description());

			final String url = info.getFilepath();

			shengji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// downStart disables both buttons while the download runs. A forced update
					// keeps the dialog open and only changes its text.
					downApk(url);
					if (info.isForce_update()) {
						tv_content.setText("正在下载中...");
					}
				}
			});

			// 强制升级
			if (info.isForce_update()) {
				ll_hulue.setVisibility(View.GONE);
				quxiao.setText("退出");
			}

			ll_hulue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The whole row toggles the box. Checked stores the installed version code,
					// which UpdataService compares against, so background checks are skipped until
					// the app's version code changes. Unchecked stores -1, the same value as the
					// unset default.
					cb_hulue.setChecked(!cb_hulue.isChecked());
					if (cb_hulue.isChecked()) {
						setJumpVersion(context, getVersion(context));// 记录忽略的版本。
					} else {
						setJumpVersion(context, -1);// 记录-1
					}
				}
			});

			quxiao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 强制升级
					if (info.isForce_update()) {
						// When a forced update is declined, the background check service is
						// stopped and the process ends.
						context.stopService(new Intent(context,
								UpdataService.class));
						System.exit(0);
					} else {
						if (dialog != null)
							dialog.dismiss();
					}
				}
			});

			// This runs after the forced case, so either condition hides the row.
			if (!isShowJump) {
				ll_hulue.setVisibility(View.GONE);// 不显示忽略版本。
			}
		}
	}

	// 下载升级包。
	protected void downApk(String url) {
		// 删除以前下载完成的包。
		DeleteFolder(ConstantPool.DownloadUpdata);
		// The folder was just deleted along with the old package, so it is recreated before the
		// download writes into it.
		File filedir = new File(ConstantPool.DownloadUpdata);
		if (!filedir.exists())
			filedir.mkdirs();
		new DownloadUtil(this).downApk(url, ConstantPool.DownloadUpdata,
				"updata.apk");
	}

	/**
	 * Returns 0 when the package is not found.
	 */
	public static int getVersion(Context context) {
		int versionCode = 0;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionCode = info.versionCode;// 版本号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Opens the installer for the downloaded file. The dialog is dismissed only for an optional
	 * update, so a forced update keeps it on screen.
	 */
	@Override
	public void downSucc() {
		if (tv_content != null)
			tv_content.setText("下载完成！");
		openComFile(context, ConstantPool.DownloadUpdata + "/updata.apk");
		if (info != null) {
			if (!info.isForce_update()) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}
	}

	/**
	 * Re-enables both buttons so the user can retry or cancel.
	 */
	@Override
	public void downFailed() {
		shengji.setEnabled(true);
		quxiao.setEnabled(true);
	}

	@Override
	public void downStart() {
		shengji.setEnabled(false);
		quxiao.setEnabled(false);
	}

	/**
	 * Computes an integer percentage: 512 of 2048 bytes gives 25%. 100% is shown as 99% because
	 * only downSucc writes the completion text, after the size check. A negative value shows 0%.
	 */
	@Override
	public void downJinDu(long total, long length) {
		if (total >= 0 && length >= 0) {
			String per = (total * 100 / length) + "%";
			if ("100%".equals(per)) {
				per = "99%";
			}
			if (tv_content != null)
				tv_content.setText("正在下载：" + per);
		} else {
			if (tv_content != null)
				tv_content.setText("正在下载：0%");
		}
	}

	/**
	 * Runs on the constructing thread's Looper, which lets createDialog work with views from here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// A nonzero new_version means a newer build exists. Zero becomes NOT_HAVA_NEW and is
			// reported through checkFiled.
			case PARSER_SUCC:// 解析成功
				if (listener != null) {
					listener.checkFinish(info.getNew_version() != 0 ? true
							: false);
				}
				if (info.getNew_version() == 0) {// 最新版本
					handler.sendEmptyMessage(NOT_HAVA_NEW);
				} else {// 显示升级对话框
					createDialog();
				}
				break;
			case NOT_HAVA_NEW:// 已经是最新版本
				if (listener != null) {
					listener.checkFiled("当前版本已是最新版本");
				}

				break;
			case REQUEST_FILED:// 请求服务器端失败
				if (listener != null) {
					listener.checkFiled("请求服务器失败");
				}

				break;
			case SERVER_FILED:// 运行失败
				if (listener != null) {
					listener.checkFiled("连接服务器失败");
				}
				break;

			case CONN_FILED:// 连接服务器失败
				if (listener != null) {
					listener.checkFiled("连接服务器失败");
				}
				break;

			case PARSER_FILED:// 解析失败
				if (listener != null) {
					listener.checkFiled("解析数据失败");
				}
				break;

			default:
				break;
			}
		}
	};

	private void openComFile(Context ctx, String path) {
		// 用ACTION_VIEW打开安装包
		if (TextUtils.isEmpty(path))
			return;
		File apkFile = new File(path);
		// FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context. The file Uri with
		// the package MIME type targets the installer.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(apkFile);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}

	/**
	 * get请求
	 */
	public static String doGet(String host, String path,
							   HashMap<String, String> querys) {

		// Returns the UTF-8 body only for HTTP 200. Every exception is swallowed and null is
		// returned, so callers see a single failure value.
		HttpGet get = null;
		String result = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			// Sets 20-second connect and read timeouts.
			httpclient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			httpclient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 20000);
			List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
			if (querys != null) {
				Set set = querys.entrySet();
				Iterator iterator = set.iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					param.add(new BasicNameValuePair((String) entry.getKey(),
							(String) entry.getValue()));
				}
			}
			String queryStr = URLEncodedUtils.format(param, "UTF-8");
			// Uses https by default and http when the system property wawa.host is set. Port -1
			// keeps the scheme's default port.
			URI uri = URIUtils.createURI(System.getProperty("wawa.host") == null ? "https" : "http", host, -1, path, queryStr, null);
			get = new HttpGet(uri);
			HttpResponse response = httpclient.execute(get);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					result = EntityUtils.toString(entity, "utf-8");
				}

			}

		} catch (UnsupportedEncodingException e) {

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} catch (Exception e) {

		} finally {
			if (get != null) {
				// Aborting releases the connection whether or not the request succeeded.
				get.abort();
			}
		}

		return result;
	}

	// 设置忽略的版本。
	public static void setJumpVersion(Context context, int version) {
		// Stored under the key jump in the private config preferences, and commit writes it
		// synchronously.
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		sp.edit().putInt("jump", version).commit();
	}

	public static int getJumpVersion(Context context) {
		// -1 means that no version has been skipped.
		return context.getSharedPreferences("config", Context.MODE_PRIVATE)
				.getInt("jump", -1);
	}

	/**
	 * Returns false when the path does not exist; otherwise it deletes a single file or a whole
	 * tree.
	 */
	public static boolean DeleteFolder(String filePath) {
		File file = new File(filePath);

		if (!file.exists()) {
			return false;
		} else {
			if (file.isFile()) {
				return deleteFile(filePath);
			} else {
				return deleteDirectory(filePath);
			}
		}

	}

	/**
	 * Returns false for directories and missing paths.
	 */
	public static boolean deleteFile(String sPath) {
		boolean flag = false;
		File file = new File(sPath);
		// 路径为文件且不为空则进行删除
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}

	public static boolean deleteDirectory(String sPath) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		String dirPath;
		if (!sPath.endsWith(File.separator)) {
			dirPath = sPath + File.separator;
		} else {
			dirPath = sPath;
		}
		File dirFile = new File(dirPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// Deletion is depth-first because File.delete removes only empty directories. The first
		// failure stops the loop and returns false, leaving the remaining entries in place.
		boolean flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} // 删除子目录
			else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag) {
			return false;
		}
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
}
