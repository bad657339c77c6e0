/*
 * Declares the listener that NetworkMgmt's connect, login, continueBMS, disconnect and
 * respondToCaptcha receive. Through it the caller hears of progress, BMS responses, captcha
 * requests, internet state changes and completion. onTell and onAsk return values back to the
 * caller.
 */
package com.telnedex.bal.wifi.external;

public interface NetworkEvents {

    void onConnectProgress(int code, String networkName, int attemptNo, int maxAttempts);

    /**
     * Both overloads must be implemented: one takes the load-tag form of a response and the other
     * the BMSV3Response form.
     */
    void onPreBMSResponse(BMSResponseLoadTag loadTag);
    void onPreBMSResponse(BMSV3Response response);

    void onScreenOnUpdateStart();

    void onScreenOnUpdateComplete();

    void onLoginFailureBMSResponse(BMSResponseLoadTag loadTag);
    void onLoginFailureBMSResponse(BMSV3Response response);

    void onCaptchaRequired(String image, String audioUrl, String audioContentId,
            String captchaText, String errorMsg, String contentType);

    void onInternetStateChange(int oldState, int newState);

    void onConnectComplete(Exception error, ConnectInfo info);

    int onTell(int tellId, String message, int captchaType);

    String onAsk(int askId, String prompt, int options);

}
