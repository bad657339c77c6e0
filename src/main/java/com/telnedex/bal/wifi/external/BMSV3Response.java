/*
 * Carries one of four kinds of BMS reply: error, no message, message or web. Outside the parcel
 * path it is built only through the static factories, and each factory fills just the fields its
 * kind uses and leaves the rest null. As a Parcelable it can cross process boundaries.
 * writeToParcel writes the type name, title, message, button list, link and web URL in that order,
 * and the Parcel constructor reads them back in the same order, so the two must always change
 * together. LinkSpec and ButtonSpec are nested Parcelables that follow the same
 * write-then-read-in-order scheme.
 */
package com.telnedex.bal.wifi.external;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class BMSV3Response implements Parcelable {

    /**
     * Builds a MESSAGE reply from all four display parts and leaves the web URL null.
     */
    public static BMSV3Response createMessageResponse(String title, String message,
            List<ButtonSpec> buttons, LinkSpec link) {
        return new BMSV3Response(Type.MESSAGE, title, message, buttons, link, null);
    }

    /**
     * The argument is stored as the web URL, not as the message, so getMessage and getTitle return
     * null for a WEB reply.
     */
    public static BMSV3Response createWebResponse(String message) {
        return new BMSV3Response(Type.WEB, null, null, null, null, message);
    }

    /**
     * The error text goes into the shared message field, so getMessage and getErrorMessage both
     * return it.
     */
    public static BMSV3Response createErrorResponse(String errorMsg) {
        return new BMSV3Response(Type.ERROR, null, errorMsg, null, null, null);
    }

    /**
     * Only the type is set; every other getter returns null.
     */
    public static BMSV3Response createNoMessageResponse() {
        return new BMSV3Response(Type.NO_MESSAGE, null, null, null, null, null);
    }

    /**
     * Each constant travels through a parcel by name and is read back with valueOf, so renaming a
     * constant stops older parcels from being read.
     */
    public enum Type {
        ERROR,
        NO_MESSAGE,
        MESSAGE,
        WEB
    }

    /**
     * Like Type, each Action is parceled by name, so a rename breaks reading data written under
     * the old name.
     */
    public enum Action {
        LOGIN,
        CANCEL,
        URL,
        POPUP
    }

    private BMSV3Response(Type type,
                          String title,
                          String message,
                          List<ButtonSpec> buttons,
                          LinkSpec link,
                          String webUrl) {
        this.mType = type;
        this.mTitle = title;
        this.mMessage = message;
        this.mButtons = buttons;
        this.mLink = link;
        this.mWebUrl = webUrl;
    }

    public Type getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public List<ButtonSpec> getButtons() {
        return mButtons;
    }

    public LinkSpec getLink() {
        return mLink;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    /**
     * Reads the same field as getMessage; there is no separate storage for error text.
     */
    public String getErrorMessage() {
        return mMessage;
    }

    /**
     * Field order here must match writeToParcel exactly. The button list is always a fresh
     * ArrayList filled from the parcel, so a rebuilt reply has a list object even when a factory
     * passed null.
     */
    private BMSV3Response(Parcel source) {
        mType = Type.valueOf(source.readString());
        mTitle = source.readString();
        mMessage = source.readString();
        mButtons = new ArrayList<ButtonSpec>();
        source.readTypedList(mButtons, ButtonSpec.CREATOR);
        // LinkSpec's class loader is supplied so the nested class can be found while unparceling;
        // a link written as null comes back null.
        mLink = source.readParcelable(LinkSpec.class.getClassLoader());
        mWebUrl = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type does not override toString, so this writes the constant name that valueOf expects
        // on read.
        dest.writeString(mType.toString());
        dest.writeString(mTitle);
        dest.writeString(mMessage);
        dest.writeTypedList(mButtons);
        dest.writeParcelable(mLink, flags);
        dest.writeString(mWebUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this when it rebuilds the reply from a Parcel; it delegates to the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BMSV3Response> CREATOR = new Parcelable.Creator<BMSV3Response>() {

            @Override
            public BMSV3Response createFromParcel(Parcel source) {
                return new BMSV3Response(source);
            }

            @Override
            public BMSV3Response[] newArray(int size) {
                return new BMSV3Response[size];
            }
    };

    private final Type mType;
    private final String mTitle;
    private final String mMessage;
    private final List<ButtonSpec> mButtons;
    private final LinkSpec mLink;
    private final String mWebUrl;

    /**
     * Pairs a display label with a URL. It parcels as two strings, label first.
     */
    public static final class LinkSpec implements Parcelable {
        public LinkSpec(String label, String url) {
            this.mLabel = label;
            this.mUrl = url;
        }

        public String getLabel() {
            return mLabel;
        }

        public String getUrl() {
            return mUrl;
        }

        /**
         * Reads the label before the URL, matching the write order below.
         */
        public LinkSpec(Parcel source) {
            this.mLabel = source.readString();
            this.mUrl = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mLabel);
            dest.writeString(mUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<LinkSpec> CREATOR = new Parcelable.Creator<LinkSpec>() {
                @Override
                public LinkSpec createFromParcel(Parcel source) {
                    return new LinkSpec(source);
                }

                @Override
                public LinkSpec[] newArray(int size) {
                    return new LinkSpec[size];
                }
        };

        private final String mLabel;
        private final String mUrl;
    }


    /**
     * Describes one button: its label, the Action it triggers, and a URL and post data that the
     * action may use.
     */
    public static final class ButtonSpec implements Parcelable {
        public ButtonSpec(String label,
                          Action action,
                          String url,
                          String postData) {
            this.mLabel = label;
            this.mAction = action;
            this.mUrl = url;
            this.mPostData = postData;
        }

        public String getLabel() {
            return mLabel;
        }

        public Action getAction() {
            return mAction;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getPostData() {
            return mPostData;
        }

        /**
         * Reads in the same order writeToParcel writes: label, action name, URL, post data.
         */
        public ButtonSpec(Parcel source) {
            mLabel = source.readString();
            mAction = Action.valueOf(source.readString());
            mUrl = source.readString();
            mPostData = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mLabel);
            // The action is written by name so the constructor above can turn it back with
            // Action.valueOf.
            dest.writeString(mAction.toString());
            dest.writeString(mUrl);
            dest.writeString(mPostData);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ButtonSpec> CREATOR = new Parcelable.Creator<ButtonSpec>() {
                @Override
                public ButtonSpec createFromParcel(Parcel source) {
                    return new ButtonSpec(source);
                }

                @Override
                public ButtonSpec[] newArray(int size) {
                    return new ButtonSpec[size];
                }
        };

        private final String mLabel;
        private final Action mAction;
        private final String mUrl;
        private final String mPostData;
    }
}
