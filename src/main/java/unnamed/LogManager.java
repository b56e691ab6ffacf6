/*
 * Writes timestamped text to per-module files under the log directory and uploads a diagnostic
 * bundle. uploadLog hands a trace id to an uploader, which runs uploadLogFile. That method
 * rewrites the UserInfo file and stages recent logs, that file and a copy of the database in the
 * upload directory. It then compresses them into one zip, deletes the staging directory and posts
 * the zip with the id as a multipart form. When the server or network fails, the id is stored
 * through UserSession; on success it is cleared.
 */
package unnamed;

import android.os.Build;

import com.cymevik.aRepayment.push.PushClientManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogManager {
   public static final LogManager instance = new LogManager();

   public static void appendLog(String log, String moduleName) {
      writeLogFile(log, moduleName);
   }

   public static void writeLogFile(String strLogContent, String moduleName) {
      // Failures while writing the log are ignored.
      try {
         // moduleName is appended directly to the directory path, so it is the file name, for
         // example "UserInfo".
         String path = CachePaths.logDir + moduleName;
         File fLog = new File(path);
         // An existing file is deleted and recreated empty, so each call leaves only its own
         // entry. The length read below is then 0, and the seek starts at the beginning.
         if (fLog.exists() && fLog.getParentFile().exists()) {
            fLog.delete();
            fLog.createNewFile();
         } else if (!fLog.exists()) {
            fLog.createNewFile();
         }

         if (fLog.exists()) {
            int fLength = (int)fLog.length();
            RandomAccessFile raf = null;
            String timePrefix = formatDate(new Date());
            // An entry consists of a line separator, then the "yyyy-MM-dd HH:mm:ss.SSS >> "
            // prefix, a newline and the text. getBytes uses the platform default charset.
            strLogContent = timePrefix + " >> \n" + strLogContent;

            try {
               raf = new RandomAccessFile(fLog, "rw");
               raf.seek((long)fLength);
               strLogContent = System.getProperty("line.separator") + strLogContent;
               raf.write(strLogContent.getBytes());
            } catch (Exception e) {
            } finally {
               if (raf != null) {
                  // close can throw; that exception and every earlier one are swallowed by the
                  // outer catch.
                  raf.close();
               }
            }
         }
      } catch (Exception e) {
      }
   }

   public static String formatDate(Date date) {
      if (date == null) {
         return "";
      } else {
         // SimpleDateFormat holds mutable state, so a new one is created per call instead of being
         // shared.
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
         return format.format(date);
      }
   }

   public static LogManager getInstance() {
      return instance;
   }

   /**
    * Five is the most log files staged when the log directory holds more, and true makes the
    * staged database copy have its passwords cleared.
    */
   public void uploadLog(String feedbackTraceLogId) {
      (new LogUploader(5, true)).submitUpload(feedbackTraceLogId);
   }

   public static class LogUploader {
      /**
       * Upper bound on how many log files are staged when the log directory holds more than this.
       */
      public final int maxFiles;
      /**
       * When true, prepareLogFiles runs the password cleaner on the staged database copy before
       * compression; the path passed to it is the copy, not the app's own database file.
       */
      public final boolean clearDatabase;

      public LogUploader(int maxFiles, boolean clearDatabase) {
         this.maxFiles = maxFiles;
         this.clearDatabase = clearDatabase;
      }

      private void runUpload(String[] traceParam) {
         uploadTrace(traceParam);
      }

      public static int compareByModified(File left, File right) {
         if (left.lastModified() > right.lastModified()) {
            // Newer files sort first: for files modified at 200 and 100, the result is -1, so the
            // file at 200 comes first.
            return -1;
         } else if (left.lastModified() == right.lastModified()) {
            return 0;
         } else {
            return 1;
         }
      }

      public final void uploadTrace(final String... param) {
         // Only the first argument is used, and calling with no arguments throws
         // ArrayIndexOutOfBoundsException.
         this.uploadLogFile(param[0]);
      }

      public void submitUpload(final String... param) {
         TLogger.setEnabled(true);
         Observable.execute(() -> runUpload(param));
      }

      public final boolean uploadLogFile(String feedbackTraceLogId) {
         // An empty id is rejected before any file work, so nothing is staged or sent.
         if (StringUtils.isEmpty(feedbackTraceLogId)) {
            TLogger.logWarn("其他", "MyMoneySms", "UploadLogService", "feedbackTraceLogId为空，无法上传");
            return false;
         } else {
            HttpResponse response = null;

            try {
               // Order matters here. UserInfo must be rewritten before prepareLogFiles copies it
               // into the staging area, and the zip exists only after that call.
               this.collectUserInfo();
               this.prepareLogFiles(this.maxFiles);
               File logZip = new File(CachePaths.logZipPath);
               // If no zip exists, the method falls through to return false without storing the
               // id.
               if (logZip.exists()) {
                  MultipartBody.Builder builder = new MultipartBody.Builder();
                  builder.addFormDataPart("feedbackTraceLogId", feedbackTraceLogId);
                  builder.addFormDataPart("file", "Logs.zip", RequestBody.create(MultipartBody.FORM, logZip));
                  // The form has two parts: the trace id as a text field and the zip as a file
                  // part named Logs.zip.
                  response = DelegatingHttpRequest.getSharedInstance().uploadMultipart(UrlConfig2.getInstance().getFeedbackUploadUrl(), builder.build(), new HashMap());

                  boolean uploaded;
                  try {
                     // Only an HTTP success whose JSON body holds "success": true counts. A
                     // missing or non-boolean field is logged and treated as a failure.
                     if (response.isSuccessful()) {
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        boolean isSuccess = false;

                        try {
                           isSuccess = jsonObject.getBoolean("success");
                        } catch (JSONException e) {
                           TLogger.logErrorThrowable("其他", "MyMoneySms", "UploadLogService", e);
                           isSuccess = false;
                        }

                        if (isSuccess) {
                           TLogger.logDebugWithPrefix("MyMoneySms", "UploadLogService", "上传成功");
                           // On success, the stored id is cleared, and both the zip and the
                           // UserInfo file are deleted.
                           UserSession.clearUploadFileId();
                           FileUtils.deleteFile(CachePaths.logZipPath);
                           FileUtils.deleteFile(CachePaths.logDir + "UserInfo");
                           uploaded = true;
                        } else {
                           // When the server refuses, the id is stored through UserSession and
                           // false is returned.
                           UserSession.setUploadFileId(feedbackTraceLogId);
                           TLogger.logWarn("其他", "MyMoneySms", "UploadLogService", "服务器异常, 上传失败,等待下次上传, fildId = " + feedbackTraceLogId);
                           uploaded = false;
                        }
                     } else {
                        TLogger.logWarn("其他", "MyMoneySms", "UploadLogService", "日志上传错误：不存在日志文件>>" + feedbackTraceLogId);
                        uploaded = false;
                     }
                  } catch (Throwable error) {
                     if (response != null) {
                        try {
                           response.close();
                        } catch (Throwable closeError) {
                           error.addSuppressed(closeError);
                        }
                     }

                     throw error;
                  }

                  // On the normal path the response is closed once the result is decided.
                  response.close();
                  return uploaded;
               }
            } catch (ApiException e) {
               TLogger.logWarnWithThrowable("其他", "MyMoneySms", "UploadLogService", "网络异常, 上传失败,等待下次上传, fildId = " + feedbackTraceLogId, e);
               UserSession.setUploadFileId(feedbackTraceLogId);
               this.reportError(e, "网络异常", feedbackTraceLogId);
            } catch (UnsupportedEncodingException e) {
               TLogger.logErrorThrowable("其他", "MyMoneySms", "UploadLogService", e);
               this.reportError(e, "UnsupportedEncodingException", feedbackTraceLogId);
            } catch (Exception e) {
               TLogger.logWarnWithThrowable("其他", "MyMoneySms", "UploadLogService", "其他异常, 上传失败,等待下次上传, fildId = " + feedbackTraceLogId, e);
               UserSession.setUploadFileId(feedbackTraceLogId);
               this.reportError(e, "其他异常", feedbackTraceLogId);
            }

            return false;
         }
      }

      public final void reportError(Exception e, String errorMsg, String feedbackTraceLogId) {
         StringBuilder sb = new StringBuilder();
         sb.append("日志上传错误：").append(errorMsg);
         // The id is appended with no separator: label "x", exception message "timeout" and id
         // "abc" give the prefix, x, the message label, then timeout immediately followed by abc.
         if (StringUtils.isNotEmpty(e.getMessage())) {
            sb.append("，异常信息：").append(e.getMessage());
         }

         TLogger.logWarn("其他", "MyMoneySms", "UploadLogService", sb.toString() + feedbackTraceLogId);
      }

      public final void collectUserInfo() {
         StringBuilder sb = new StringBuilder();
         // Each line pairs a label with a value: app versions, the signed-in account fields,
         // device model and brand, device uuid, push token, channels, open count, network state,
         // last event upload time and app name. appendLog then replaces any earlier UserInfo file
         // with this text.
         sb.append("当前版本: ").append(AppVersion.getCurrentVersion()).append("\n").append("升级前版本: ").append(VersionPrefs.getPreviousVersion()).append("\n").append("版本号: ").append(AppVersion.getVersionNumber()).append("\n\n").append("账号名称：").append(UserSession.getCurrentUserName()).append("\n").append("账号id: ").append(UserSession.getCurrentUserId()).append("\n").append("email: ").append(UserSession.getCurrentUserEmail()).append("\n").append("昵称: ").append(UserSession.getCurrentUserNickName()).append("\n").append("第三方绑定信息: ").append(UserSession.getCurrentUserBindThirdList()).append("\n\n").append("Udid: ").append(AppDataCache.Companion.getUdid()).append("\n").append("设备信息: ").append(Build.MODEL).append(" - ").append(Build.BRAND).append("\n").append("设备uuid: ").append(UserSession.getDeviceUuid()).append("\n").append("推送Token: ").append(PushClientManager.getInstance().getToken()).append("\n").append("初始渠道: ").append(UserSession.getPartnerCode()).append("\n").append("当前渠道: ").append(AppUtils.getCurrentChannel()).append("\n\n").append("打开次数：").append(UserSession.getAppOpenCount()).append("\n").append("网络状态：").append(AppState.getNetworkState()).append("\n").append("上次行为数据上报时间：").append(DateUtils2.formatDateTime(UserSession.getLastEventUploadTime())).append("\n").append("appName：").append(ProviderRouter.getAppProvider().getAppName());
         LogManager.appendLog(sb.toString(), "UserInfo");
      }

      public final void prepareLogFiles(int fileCount) {
         File srcLogDir;
         File[] logFiles;
         int copiedCount = 0;
         File logZip = new File(CachePaths.logZipPath);
         srcLogDir = new File(TLogger.getLogDirectory());
         String uploadPath = CachePaths.uploadDir;
         // The staging folder has the same name as the logger's own directory and lives inside the
         // upload directory.
         File tempLog = new File(uploadPath + srcLogDir.getName());
         if (!tempLog.exists()) {
            tempLog = new File(uploadPath + srcLogDir.getName());
            tempLog.mkdirs();
         }

         // listFiles returns null when the directory is missing or is not a directory, and then no
         // log files are staged.
         logFiles = srcLogDir.listFiles();
         if (null != logFiles) {
            // With more files than fileCount, only the newest matching files are copied. For
            // example, with fileCount 5 and 8 files, copying goes newest first and stops after the
            // fifth successful copy. Otherwise the whole directory is copied as it is, without the
            // name filter.
            if (logFiles.length > fileCount) {
               Arrays.sort(logFiles, (left, right) -> compareByModified(left, right));

               for (File logFile : logFiles) {
                  try {
                     // Only files whose names start with the app provider's product name are
                     // copied. A failed copy is logged and not counted.
                     if (StringUtils.startsWith(logFile.getName(), ProviderRouter.getAppProvider().getProductName())) {
                        File dstFile = new File(CachePaths.uploadDir + srcLogDir.getName() + File.separator + logFile.getName());
                        FileCopyUtil.copyFile(logFile, dstFile);
                        ++copiedCount;
                     }
                  } catch (IOException e) {
                     TLogger.logErrorThrowable("其他", "MyMoneySms", "UploadLogService", e);
                  }

                  // The check runs after every file, whether it matched or not, so the loop ends
                  // as soon as enough copies have succeeded.
                  if (copiedCount >= fileCount) {
                     break;
                  }
               }
            } else {
               FileCopyUtil.copyDirectory(TLogger.getLogDirectory(), uploadPath + srcLogDir.getName());
            }
         }

         File userInfo = new File(CachePaths.logDir + "UserInfo");
         if (userInfo.exists()) {
            try {
               FileCopyUtil.copyFile(userInfo, new File(CachePaths.uploadDir + "UserInfo"));
            } catch (IOException e) {
               TLogger.logErrorThrowable("其他", "MyMoneySms", "UploadLogService", e);
            }
         }

         // The database copy goes to the root of the upload directory; a missing or unreadable
         // source file is only logged.
         File db = new File(PathUtils.getDataRoot(AppContext.context) + "databases/mymoney.sqlite");

         try {
            FileCopyUtil.copyFile(db, new File(CachePaths.uploadDir + "mymoney.sqlite"));
         } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "UploadLogService", e);
         }
         // Passwords are cleared in the staged copy, and this has to happen before compression so
         // that the zip holds the cleared version.
         if (this.clearDatabase) {
            ImportSourcePasswordCleaner.clearPasswords(CachePaths.uploadDir + "mymoney.sqlite");
         }

         try {
            // Everything under the upload directory goes into the zip; a compression failure is
            // only logged.
            FileDownloader.compress(CachePaths.uploadDir, logZip);
         } catch (IOException e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "UploadLogService", e);
         }

         File tempDir = new File(CachePaths.uploadDir);
         // The staging directory is removed after compression whether or not compression
         // succeeded.
         if (tempDir.exists()) {
            FileUtils.deleteDirectory(tempDir.getAbsolutePath());
         }

      }
   }
}
