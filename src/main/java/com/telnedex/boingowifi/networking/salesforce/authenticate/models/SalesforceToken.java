/*
 * Token reply parsed by Gson, with each field read from the snake_case key in its @SerializedName.
 * Fields left out of the JSON stay null. Each setter returns this, so calls chain, as in new
 * SalesforceToken().setToken(t).setTokenType(y).
 */
package com.telnedex.boingowifi.networking.salesforce.authenticate.models;

import com.google.gson.annotations.SerializedName;

public class SalesforceToken {
    @SerializedName("access_token")
    private String mToken;

    @SerializedName("instance_url")
    private String mInstanceUrl;

    @SerializedName("id")
    private String mId;

    @SerializedName("token_type")
    private String mTokenType;

    /**
     * A missing issued_at leaves this null rather than 0, so unboxing it needs a null check.
     */
    @SerializedName("issued_at")
    private Long mIssuedAt;

    @SerializedName("signature")
    private String mSignature;

    public String getToken() { return mToken; }
    public SalesforceToken setToken(String token) { mToken = token; return this; }

    public String getInstanceUrl() { return mInstanceUrl; }
    public SalesforceToken setInstanceUrl(String instanceUrl) { mInstanceUrl = instanceUrl; return this; }

    public String getId() { return mId; }
    public SalesforceToken setId(String id) { mId = id; return this; }

    public String getTokenType() { return mTokenType; }
    public SalesforceToken setTokenType(String tokenType) { mTokenType = tokenType; return this; }

    public Long getIssuedAt() { return mIssuedAt; }
    public SalesforceToken setIssuedAt(Long issuedAt) { mIssuedAt = issuedAt; return this; }

    public String getSignature() { return mSignature; }
    public SalesforceToken setSignature(String signature) { mSignature = signature; return this; }
}
