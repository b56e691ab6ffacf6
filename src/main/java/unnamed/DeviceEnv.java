package unnamed;

/**
 * What the account server is told about this install when a login is reported: the device id,
 * the signed-in user and the phone number.
 */
public class DeviceEnv {

    public static String getDeviceId() {
        return DeviceInfo.getUdid();
    }

    public static String getUserId() {
        return UserSession.getCurrentUserId();
    }

    public static String getPhone() {
        return UserSession.getCurrentUserPhoneNo();
    }
}
