/*
 * Groups holder classes that carry data between components. The two change-data classes are
 * immutable snapshots set once in their constructors. CaptchaData is mutable: it keeps fixed URLs
 * for image, audio and text puzzles, and its current mode (image or text) decides which URL and
 * error flag its getters and setters use. Components flip that mode with toggleCaptchaType and ask
 * for a fresh puzzle by setting the new-puzzle flag before reading the image URL.
 */
package com.telnedex.boingowifi.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

// Container for UI data model
//
// These are used to pass data between different components
public interface UIData {
    /**
     * Records which network was joined, by SSID and BSSID, and whether that network was flagged as
     * Telnedex by the creator.
     */
    class NetworkAssociationChangeData {
        private final String mSSID;
        private final String mBSSID;
        private final boolean mIsTelnedex;

        public NetworkAssociationChangeData(String sSsid,
                                            String bSsid,
                                            boolean isTelnedex) {
            mSSID = sSsid;
            mBSSID = bSsid;
            mIsTelnedex = isTelnedex;
        }

        public String getSSID() {
            return mSSID;
        }

        public String getBSSID() {
            return mBSSID;
        }

        public boolean getIsTelnedex() {
            return mIsTelnedex;
        }
    }

    /**
     * Both ints are passed through unchanged; their meaning is set by the code that creates this
     * object.
     */
    class ConnectionTypeChangeData {
        private final int mInternetState;
        private final int mAvailableNetwork;

        public ConnectionTypeChangeData(int internetState, int availableNetwork) {
            mInternetState = internetState;
            mAvailableNetwork = availableNetwork;
        }

        public int getInternetState() {
            return mInternetState;
        }

        public int getAvailableNetwork() {
            return mAvailableNetwork;
        }
    }

    /**
     * State for one captcha exchange; the six URLs are fixed, while mode, image, text, response
     * and error flags change as the user interacts.
     */
    class CaptchaData {
        private final String mImageUrl;
        private final String mImageRefreshUrl;
        private final String mAudioUrl;
        private final String mAudioRefreshUrl;
        private final String mTextUrl;
        private final String mTextRefreshUrl;

        /**
         * A new captcha always starts in image mode.
         */
        private boolean mIsImageCaptcha = true;
        private Bitmap mImage = null;
        private String mText = null;
        private String mResponse = null;
        private boolean mImageErrorViewVisible = false;
        private boolean mTextErrorViewVisible = false;
        private boolean mGetNewPuzzle = false;

        public CaptchaData(String imageUrl, String imageRefreshUrl, String audioUrl,
                           String audioRefreshUrl, String textUrl, String textRefreshUrl) {
            mImageUrl = imageUrl;
            mImageRefreshUrl = imageRefreshUrl;
            mAudioUrl = audioUrl;
            mAudioRefreshUrl = audioRefreshUrl;
            mTextUrl = textUrl;
            mTextRefreshUrl = textRefreshUrl;
        }

        public String getImageUrl() {
            // The refresh URL replaces the normal image URL only while the new-puzzle flag is set:
            // after setGetNewPuzzle(true) this returns mImageRefreshUrl, after
            // setGetNewPuzzle(false) it returns mImageUrl again.
            return mGetNewPuzzle ? mImageRefreshUrl : mImageUrl;
        }

        public String getImageRefreshUrl() {
            return mImageRefreshUrl;
        }

        public String getAudioUrl() {
            return mAudioUrl;
        }

        public String getAudioRefreshUrl() {
            return mAudioRefreshUrl;
        }

        public String getTextUrl() {
            return mTextUrl;
        }

        public String getTextRefreshUrl() {
            return mTextRefreshUrl;
        }

        /**
         * The mode flips only when a text URL exists; with a null or empty mTextUrl every call
         * leaves image mode on and returns true. The return value is the mode after the call.
         */
        public boolean toggleCaptchaType() {
            if (!TextUtils.isEmpty(mTextUrl)) {
                mIsImageCaptcha = !mIsImageCaptcha;
            }
            return mIsImageCaptcha;
        }

        public boolean getGetNewPuzzle() {
            return mGetNewPuzzle;
        }

        public void setGetNewPuzzle(boolean getNewPuzzle) {
            mGetNewPuzzle = getNewPuzzle;
        }

        public boolean getIsImageCaptcha() {
            return mIsImageCaptcha;
        }

        public void setImage(Bitmap image) {
            mImage = image;
        }

        public Bitmap getImage() {
            return mImage;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }

        public void setResponse(String response) {
            mResponse = response;
        }

        /**
         * Each mode keeps its own error flag, so toggling the type shows that mode's last error
         * state rather than carrying over the other mode's.
         */
        public boolean getErrorViewVisible() {
            return mIsImageCaptcha ? mImageErrorViewVisible : mTextErrorViewVisible;
        }

        public String getResponse() {
            return mResponse;
        }

        /**
         * Only the flag of the current mode is written. For example, setting true in image mode
         * and then toggling to text makes getErrorViewVisible return false.
         */
        public void setErrorViewVisible(boolean errorViewVisible) {
            if (mIsImageCaptcha) {
                mImageErrorViewVisible = errorViewVisible;
            } else {
                mTextErrorViewVisible = errorViewVisible;
            }
        }
    }
}
