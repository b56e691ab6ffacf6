/*
 * Lazily creates one shared factory and maps a request code to a new result handler bound to the
 * given activity and JS call handler.
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

/**
 * js 操作处理类
 */

public class JsHandlerFactory {
	/**
	 * Checked once without a lock and again under the class lock before the instance is created.
	 */
	public static JsHandlerFactory instance;

	public static JsHandlerFactory getInstance() {
		if (instance == null) {
			synchronized (JsHandlerFactory.class) {
				if (instance == null) {
					instance = new JsHandlerFactory();
				}
			}
		}
		return instance;
	}

	public BaseResultHandler createHandler(BaseResultActivity mActivity, JsCallHandler jsCallHandler, int requestCode) {
		BaseResultHandler handler = null;
		// Codes 1 through 10 each build a different handler class; any other code matches no case
		// and returns null, so callers must check the result.
		switch (requestCode) {
			case 1:
				handler = new CameraPermissionRequest(mActivity, jsCallHandler);
				break;
			case 2:
				handler = new ResultPresenter(mActivity, jsCallHandler);
				break;
			case 3:
				handler = new SelectPhotoResultHandler(mActivity, jsCallHandler);
				break;
			case 4:
				handler = new PhonePermissionAction(mActivity, jsCallHandler);
				break;
			case 5:
				handler = new ResultJsBridge(mActivity, jsCallHandler);
				break;
			case 6:
				handler = new ContactsResultHandler(mActivity, jsCallHandler);
				break;
			case 7:
				handler = new StoragePermissionTask(mActivity, jsCallHandler);
				break;
			case 8:
				handler = new SystemShareResultHandler(mActivity, jsCallHandler);
				break;
			case 9:
				handler = new CalendarPermissionTask(mActivity, jsCallHandler);
				break;
			case 10:
				handler = new PlayVideoResultHandler(mActivity, jsCallHandler);
				break;
		}
		return handler;
	}
}
