/*
 * Holds the outcome of one speed test as a plain mutable record that can be written out or read
 * back as JSON through Gson, which reads and writes the fields directly and uses each
 * @SerializedName as the JSON key, so renaming a Java field leaves the JSON unchanged. Every
 * setter returns the same instance, so a result can be built in one chained expression.
 * Implementing Serializable also lets it pass through Java object serialization.
 */
package com.telnedex.bal.base.external;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Speed test result
 *
 */
public class SpeedTestResult implements Serializable {

    /**
     * The setter keeps the caller's Date object itself rather than a copy, so changing that Date
     * later also changes this result.
     */
    @SerializedName("date")
    private Date mDate;

    /**
     * Holds DOWNLOAD or UPLOAD, and stays null until setTestType is called.
     */
    @SerializedName("testType")
    private SpeedTestType mTestType;

    /**
     * Defaults to false, so a result that is never marked successful reads as a failure.
     */
    @SerializedName("success")
    private boolean mSuccess;

    /**
     * Like the other int fields, defaults to 0 until set.
     */
    @SerializedName("errorCode")
    private int mErrorCode;

    @SerializedName("errorReason")
    private String mErrorReason;

    @SerializedName("actualBandwidth")
    private int mActualBandwidth;

    @SerializedName("qos")
    private int mQos;

    @SerializedName("maxPause")
    private int mMaxPause;

    @SerializedName("avPause")
    private int mAvPause;

    @SerializedName("lineSpeed")
    private int mLineSpeed;

    @SerializedName("routeSpeed")
    private int mRouteSpeed;

    /**
     * The only floating-point measurement here; the other measurements are ints.
     */
    @SerializedName("maxEffectiveBandwidth")
    private double mMaxEffectiveBandwidth;

    @SerializedName("forcedIdle")
    private int mForcedIdle;

    @SerializedName("concurrentTcp")
    private int mConcurrentTcp;

    @SerializedName("socketTest")
    private boolean mSocketTest;

    @SerializedName("numDataTimes")
    private int mNumDataTimes;

    @SerializedName("rttMin")
    private int mRttMin;

    @SerializedName("rttMax")
    private int mRttMax;

    @SerializedName("rttAv")
    private int mRttAv;

    /**
     * The array reference is stored and returned as is, with no copy in either direction, so all
     * holders share one array; it stays null until set.
     */
    @SerializedName("rttSamples")
    private int[] mRttSamples;

    public Date getDate() {
        return mDate;
    }

    /**
     * Returning this allows chaining, for example new
     * SpeedTestResult().setTestType(SpeedTestType.UPLOAD).setSuccess(true).setErrorCode(0).
     */
    public SpeedTestResult setDate(Date date) {
        mDate = date;
        return this;
    }

    public SpeedTestType getTestType() {
        return mTestType;
    }

    public SpeedTestResult setTestType(SpeedTestType testType) {
        mTestType = testType;
        return this;
    }

    /**
     * Uses the is prefix for a boolean getter; since Gson reads fields and not getters, this name
     * does not change the JSON key.
     */
    public boolean isSuccess() {
        return mSuccess;
    }

    public SpeedTestResult setSuccess(boolean success) {
        mSuccess = success;
        return this;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public SpeedTestResult setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public String getErrorReason() {
        return mErrorReason;
    }

    public SpeedTestResult setErrorReason(String errorReason) {
        mErrorReason = errorReason;
        return this;
    }

    public int getActualBandwidth() {
        return mActualBandwidth;
    }

    public SpeedTestResult setActualBandwidth(int actualBandwidth) {
        mActualBandwidth = actualBandwidth;
        return this;
    }

    public int getQos() {
        return mQos;
    }

    public SpeedTestResult setQos(int qos) {
        mQos = qos;
        return this;
    }

    public int getMaxPause() {
        return mMaxPause;
    }

    public SpeedTestResult setMaxPause(int maxPause) {
        mMaxPause = maxPause;
        return this;
    }

    public int getAvPause() {
        return mAvPause;
    }

    public SpeedTestResult setAvPause(int avPause) {
        mAvPause = avPause;
        return this;
    }

    public int getLineSpeed() {
        return mLineSpeed;
    }

    public SpeedTestResult setLineSpeed(int lineSpeed) {
        mLineSpeed = lineSpeed;
        return this;
    }

    public int getRouteSpeed() {
        return mRouteSpeed;
    }

    public SpeedTestResult setRouteSpeed(int routeSpeed) {
        mRouteSpeed = routeSpeed;
        return this;
    }

    public double getMaxEffectiveBandwidth() {
        return mMaxEffectiveBandwidth;
    }

    public SpeedTestResult setMaxEffectiveBandwidth(double maxEffectiveBandwidth) {
        mMaxEffectiveBandwidth = maxEffectiveBandwidth;
        return this;
    }

    public int getForcedIdle() {
        return mForcedIdle;
    }

    public SpeedTestResult setForcedIdle(int forcedIdle) {
        mForcedIdle = forcedIdle;
        return this;
    }

    public int getConcurrentTcp() {
        return mConcurrentTcp;
    }

    public SpeedTestResult setConcurrentTcp(int concurrentTcp) {
        mConcurrentTcp = concurrentTcp;
        return this;
    }

    public boolean isSocketTest() {
        return mSocketTest;
    }

    public SpeedTestResult setSocketTest(boolean socketTest) {
        mSocketTest = socketTest;
        return this;
    }

    public int getNumDataTimes() {
        return mNumDataTimes;
    }

    public SpeedTestResult setNumDataTimes(int numDataTimes) {
        mNumDataTimes = numDataTimes;
        return this;
    }

    public int getRttMin() {
        return mRttMin;
    }

    public SpeedTestResult setRttMin(int rttMin) {
        mRttMin = rttMin;
        return this;
    }

    public int getRttMax() {
        return mRttMax;
    }

    public SpeedTestResult setRttMax(int rttMax) {
        mRttMax = rttMax;
        return this;
    }

    public int getRttAv() {
        return mRttAv;
    }

    public SpeedTestResult setRttAv(int rttAv) {
        mRttAv = rttAv;
        return this;
    }

    /**
     * Callers get the stored array itself, so writing into it changes this result.
     */
    public int[] getRttSamples() {
        return mRttSamples;
    }

    /**
     * Passing null clears the samples, and Gson then leaves the key out of the JSON under its
     * default settings.
     */
    public SpeedTestResult setRttSamples(int[] rttSamples) {
        mRttSamples = rttSamples;
        return this;
    }
}
