package unnamed;

import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;

/**
 * Told how a login goes: the steps of the account login task, and before them the start of a
 * third-party login's check.
 */
public interface LoginStateListener extends AccountLoginTask.LoginListener {

    void onThirdPartyLoginStart(ThirdPartyLoginHandler.AuthData authData);
}
