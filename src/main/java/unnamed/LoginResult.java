package unnamed;

/**
 * The signed-in user as the user center answers after a login: ids, contact, profile and the
 * password flag. The account is the user name the login saved.
 */
public class LoginResult {

    private String uid;
    private String email;
    private String userNumber;
    private String mobile;
    private String userName;
    private String registerTime;
    private String avatarUrl;
    private int isBind;
    private String nickname;
    private int systemPwd;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSystemPwd() {
        return systemPwd;
    }

    public void setSystemPwd(int systemPwd) {
        this.systemPwd = systemPwd;
    }
}
