/*
 * Response body that Gson fills from the create-Case reply; keys not mapped here, such as errors,
 * are ignored.
 */
package com.telnedex.boingowifi.networking.salesforce.cases.models;

import com.google.gson.annotations.SerializedName;

/*
{"id":"500w0000006dqirAAA","success":true,"errors":[]}
*/

@SuppressWarnings("unused")
public class CreateCaseResponse
{
    @SerializedName("id")
    private String mId;

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("success")
    private boolean mSuccess;

    public String getId()
    {
        return mId;
    }

    public boolean isSuccess()
    {
        return mSuccess;
    }
}
