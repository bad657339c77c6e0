/*
 * Binds Java code to the native library loaded in the static block, mostly by declaring native
 * methods. Four plain Java wrappers turn an Activity or Context into the arguments that the
 * licensing and data-directory natives take. Most test and report families share one shape: a
 * creating call such as TcpSpeedTestInit, NewQualityTestReport or StartTestTaskManager returns a
 * long, and that family's other calls take the long as their first argument. The class has no
 * mutable fields, so anything remembered between calls, such as the data directory or a running
 * test, lives in the native library and is shared by all instances. The public int constants name
 * small ranges of values that overlap between groups.
 */
package com.galveza;

import android.app.Activity;
import android.content.Context;

/**
 * No constructor is declared, so the class has only the default no-argument one. Every field is a
 * final int set from a literal, so two instances differ in nothing visible from Java.
 */
public class GalveZa {
	static {
		// System.loadLibrary maps the name to the platform file (libnetqcheck-jni.so on Android)
		// and runs once, when the class is first initialised. If loading fails, it throws
		// UnsatisfiedLinkError and later uses of the class fail with NoClassDefFoundError. Every
		// native method below depends on this load having succeeded.
		System.loadLibrary("netqcheck-jni");
	}

	/**
	 * Private, so Java callers reach it only through the two startLicensing overloads. Under
	 * standard JNI naming the native symbol is built from the package, class and method name, so
	 * renaming any of these breaks the link unless the library registers its methods itself.
	 */
	private native String StartLicensingFromContext(Context context, String licenceText, String productKey);
	
	/**
	 * Passes the application context instead of the activity, so the native side receives a
	 * context that is not tied to this activity's lifecycle. The licence text and product key go
	 * through unchanged. A null activity throws NullPointerException before any native code runs.
	 */
	public String startLicensing(Activity activity, String licenceText, String productKey) {		
		return StartLicensingFromContext(activity.getApplicationContext(), licenceText, productKey);		
	}
	
	/**
	 * Overload resolution happens at compile time. An argument typed as Activity picks the
	 * overload above and is converted to its application context. An Activity held in a
	 * Context-typed variable comes here and is passed as the activity itself.
	 */
	public String startLicensing(Context context, String licenceText, String productKey) {		
		return StartLicensingFromContext(context, licenceText, productKey);
	}
	
	/**
	 * getFilesDir() is the app's private internal files directory, and File.toString() yields its
	 * path. That path string is handed to the native String overload. A null context throws
	 * NullPointerException here.
	 */
	public void SetDataDirectory(Context context) {
		SetDataDirectory(context.getFilesDir().toString());
	}
	
	/**
	 * Goes through the application context into the Context overload. Both contexts belong to the
	 * same app package, so the resulting path matches what the activity's own getFilesDir() would
	 * give.
	 */
	public void SetDataDirectory(Activity activity) {
		SetDataDirectory(activity.getApplicationContext());
	}

	/**
	 * Both Java overloads above end here with an already-built path string. Callers that have a
	 * path without a Context can call this directly.
	 */
	public native void SetDataDirectory(String dataDirectory);

	public native String GetDebString();

	public native String GetNQCDeviceID(Context context);

	public native String GetDebugString();

	public native String GetConnectionType();

	public native int SetConnectionType(String connectionType);

	public native String GetCopyrightString();

	public native int GetAPIVersion();

	public native String GetAPIVersionString();

	public native int IsNewNQCInstance();

	public native int CheckLicenceValid();

	public native int CheckTrialLicenceValid();

	public native int GetLastReturnVal();

	/**
	 * The five doubles run longitude, latitude, altitude, speed, accuracy, in the same order as
	 * every per-test SetLocation and the report Position methods. Longitude comes before latitude,
	 * and all five are doubles, so the compiler cannot catch a swapped pair.
	 */
	public native int SetLocation(double dLongitude, double dLatitude, double dAltitude, double dSpeed, double dPositionAccuracy, int nLocationSource);

	public native int InvalidateLocation();

	public native String GetLocalEndpointString();

	public native int SetLocalEndpoint(String endpoint);

	public native void SetUniqueId(String uniqueId);

	public native String GetParentServerName();

	public native int GetParentServerHttpPort();

	/**
	 * These are instance fields, not static, so they are read through an object such as
	 * g.ETESTBUSY. TESTNOERR is 0, and the errors run from -1 down to -18 with no gaps, so each
	 * value in that range has exactly one name. Any other int has no name in this group.
	 */
	public final int TESTNOERR = 0;
	public final int ETESTBUSY = -1;
	public final int ETESTLICENCEEXPIRED = -2;
	public final int ETESTHANDLEINVALID = -3;
	public final int ETESTRESOURCE = -4;
	public final int ETESTSERVERUNREACHABLE = -5;
	public final int ETESTSOCKET = -6;
	public final int ETESTNODATA = -7;
	public final int ETESTINSUFFICIENTBANDWIDTH = -8;
	public final int ETESTMAXBANDWIDTHTOSTREAM = -9;
	public final int ETESTTERMINATED = -10;
	public final int ETESTSERVERBUSY = -11;
	public final int ETESTDNSFAILED = -12;
	public final int ETESTBADPASSWORD = -13;
	public final int ETESTDEMOLIMITREACHED = -14;
	public final int ETESTPARAMS = -15;
	public final int ETESTFILEERROR = -16;
	public final int ETESTNOTSUPPORTED = -17;
	public final int ETESTTHREADCREATE = -18;

	/**
	 * The result is a plain int. Nothing on the Java side checks it against the ETEST values above
	 * before it is passed on, for example to GetTestErrorString.
	 */
	public native int GetLastTestError();

	public native String GetTestErrorString(int error);

	/**
	 * Values 0 to 9 with no gaps. TestStatusInvalid shares 0 with TESTNOERR, CurrentTaskIdle,
	 * CurrentStatusNone and testTaskManagerIdle, so a bare int cannot say which group it came
	 * from. The caller has to know which getter produced it.
	 */
	public final int TestStatusInvalid = 0;
	public final int TestInitialising = 1;
	public final int TestConnecting = 2;
	public final int TestWaitingForServer = 3;
	public final int TestInProgress = 4;
	public final int TestProcessing = 5;
	public final int TestSendingReport = 6;
	public final int TestComplete = 7;
	public final int TestFailed = 8;
	public final int TestTerminated = 9;

	/**
	 * Takes the int directly. Nothing here rejects a value outside 0 to 9 before the native call.
	 */
	public native String GetStringFromTestStatus(int status);

	/**
	 * A separate range from 0 to 9 with no gaps. It overlaps the TestStatus values number for
	 * number, for example 7 is both TestComplete and CurrentTaskPerformingTest.
	 */
	public final int CurrentTaskIdle = 0;
	public final int CurrentTaskServerBusy = 1;
	public final int CurrentTaskWaitNextTestInterval = 2;
	public final int CurrentTaskWaitInstructions = 3;
	public final int CurrentTaskWaitNextTest = 4;
	public final int CurrentTaskBeginTests = 5;
	public final int CurrentTaskErrorTestsAborted = 6;
	public final int CurrentTaskPerformingTest = 7;
	public final int CurrentTaskTestCompleted = 8;
	public final int CurrentTaskCompletedShuttingDown = 9;

	/**
	 * Values 0 to 5. This range also starts at 0 and overlaps the groups above.
	 */
	public final int CurrentStatusNone = 0;
	public final int CurrentStatusConnecting = 1;
	public final int CurrentStatusConnected = 2;
	public final int CurrentStatusPermissionDenied = 3;
	public final int CurrentStatusServerUnreachable = 4;
	public final int CurrentStatusUnlicensed = 5;

	public native int OpenAuditLog(int level);

	public native int CloseAuditLog();

	public native String GetAuditLog();

	public native int SetAuditLogSectionHeader(String header);

	public native int StartAuditLog(int level, String name);

	public native int StartAuditLogToFile(int level, String name, String fileName);

	/**
	 * Nothing in this class stores the returned long. If the caller loses it, no Java-side path
	 * reaches that report again, including ReleaseCapacityTestReport.
	 */
	public native long NewCapacityTestReport();

	public native int CapacityTestReportSetTestGroupId(long report, int testGroupId);

	public native int CapacityTestReportGetTestGroupId(long report);

	public native int ReportCapacityTestSpecId(long report, int testSpecId);

	public native int ReportCapacityTestTarget(long report, String target);

	public native int ReportCapacityDataRateLimit(long report, int limit1, int limit2);

	/**
	 * The two arrays have the int[] type returned by TcpSpeedTestGetDataBytes and
	 * TcpSpeedTestGetDataTimes, so those results can be passed straight in. The five values are
	 * shorts, limited to -32768..32767. Casting a larger int wraps it, for example (short) 40000
	 * becomes -25536.
	 */
	public native int ReportDownstreamCapacityResults(long report, int result, short value1, short value2, short value3, short value4, short value5, int[] dataBytes, int[] dataTimes);

	/**
	 * Same shape as the downstream call, so arguments built for one fit the other without a
	 * compile error. Only the method name separates the two directions.
	 */
	public native int ReportUpstreamCapacityResults(long report, int result, short value1, short value2, short value3, short value4, short value5, int[] dataBytes, int[] dataTimes);

	public native int SendCapacityTestReport(long report, String serverName, String testName);

	public native int ReleaseCapacityTestReport(long report);

	/**
	 * The count is passed separately from the arrays, and Java does not check that it matches
	 * their lengths. The three arrays share the int[] type returned by the
	 * UDPCapacityTestGetTestDetail getters.
	 */
	public native int ReportCapacityDetail(long report, int count, int[] targetBandwidth, int[] achievedBandwidth, int[] lossX100);

	/**
	 * Returns a handle in the same form as NewCapacityTestReport. The Java types of the two are
	 * identical, so a capacity handle passed to a QualityTestReport method still compiles.
	 */
	public native long NewQualityTestReport();

	public native int QualityTestReportSetTestGroupId(long report, int testGroupId);

	public native int QualityTestReportGetTestGroupId(long report);

	public native int ReportQualityTestTarget(long report, String target);

	public native int ReportRttResults(long report, int value1, int value2, int value3, int value4);

	/**
	 * Twelve unnamed int values follow the two arrays. Their meaning rests entirely on position,
	 * so a swapped pair compiles and is passed on as is.
	 */
	public native int ReportDownloadQualityResults(long report, int[] values1, int[] values2, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11, int value12);

	/**
	 * The upload form takes sixteen trailing ints against the download form's twelve, so one
	 * argument list cannot serve both calls.
	 */
	public native int ReportUploadQualityResults(long report, int[] values1, int[] values2, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16);

	public native int SendQualityTestReport(long report, String serverName, String testName);

	public native int SendSpeedTestReport(long report, String serverName, String testName);

	public native int ReleaseQualityTestReport(long report);

	public native int QualityTestReportTestInfo(long report, String testName, String testInfo);

	public native int QualityTestReportSocketsUsed(long report, int downstreamSockets, int upstreamSockets);

	public native int QualityTestReportTestTypes(long report, int type1, int type2);

	public native int QualityTestReportSetProxyDetected(long report, int proxyDetected);

	public native int CapacityTestReportSetProxyDetected(long report, int proxyDetected);

	public native int QualityTestReportTestSpecId(long report, int testSpecId);

	/**
	 * Same five-double order as SetLocation: longitude first, then latitude, altitude, speed and
	 * accuracy.
	 */
	public native int QualityTestReportPosition(long report, double dLongitude, double dLatitude, double dAltitude, double dSpeed, double dPositionAccuracy);

	public native int CapacityTestReportPosition(long report, double dLongitude, double dLatitude, double dAltitude, double dSpeed, double dPositionAccuracy);

	/**
	 * Returns the handle taken by every TcpSpeedTest method below. The class keeps no copy of it,
	 * so the caller holds the only Java reference, up to TcpSpeedTestDelete.
	 */
	public native long TcpSpeedTestInit(int testType, String serverName, int port, int testTimeMs);

	public native int TcpSpeedTestDelete(long handle);

	public native int TcpSpeedTestSetTestType(long handle, int testType, int option);

	public native int TcpSpeedTestSetNumRttTests(long handle, int numTests, int interval);

	public native int TcpSpeedTestSetHttpTest(long handle, int enabled);

	public native int TcpSpeedTestSetBufferSizes(long handle, int sendSize, int receiveSize);

	/**
	 * The result is a Java int[]. Its length is set by the native side, not by any parameter.
	 */
	public native int[] TcpSpeedTestGetRttVals(long handle);

	public native int TcpSpeedTestGetRttMin(long handle);

	public native int TcpSpeedTestGetRttMax(long handle);

	public native int TcpSpeedTestGetRttAv(long handle);

	public native int[] TcpSpeedTestGetDataBytes(long handle);

	public native int[] TcpSpeedTestGetDataTimes(long handle);

	public native int TcpSpeedTestGetCurrentBW(long handle);

	public native int TcpSpeedTestGetAvPause(long handle);

	public native int TcpSpeedTestGetMaxPause(long handle);

	public native int TcpSpeedTestGetQosX10(long handle);

	public native int[] TcpSpeedTestGetLossBytes(long handle);

	public native int[] TcpSpeedTestGetLossTimes(long handle);

	public native int TcpSpeedTestGetBytesLost(long handle);

	public native int TcpSpeedTestGetBytesOutsideWindow(long handle);

	public native int TcpSpeedTestGetPktsOutsideWindow(long handle);

	public native int TcpSpeedTestGetBytesOutOfOrder(long handle);

	public native int TcpSpeedTestGetPktsOutOfOrder(long handle);

	public native int TcpSpeedTestGetBadOffsetPkts(long handle);

	public native int TcpSpeedTestGetPktsTooShort(long handle);

	public native int TcpSpeedTestGetActualBandwidthKbps(long handle);

	public native int TcpSpeedTestGetProgress(long handle);

	public native int TcpSpeedTestGetStatus(long handle);

	public native int[] TcpSpeedTestGetRetxBytes(long handle);

	public native int[] TcpSpeedTestGetRetxTimes(long handle);

	public native int TcpSpeedTestGetCrcErrors(long handle);

	/**
	 * The interval is the only argument besides the handle. Nothing in Java checks its range.
	 */
	public native int TcpSpeedTestStart(long handle, int interval);

	public native int TcpSpeedTestStop(long handle);

	public native int TcpSpeedTestGetSocketsUsed(long handle);

	public native int TcpSpeedTestGetPartDupBytes(long handle);

	public native int TcpSpeedTestGetBytesRetransmitted(long handle);

	public native int TcpSpeedTestGetPartDupPkts(long handle);

	public native int TcpSpeedTestGetPacketsRetransmitted(long handle);

	public native int TcpSpeedTestGetZeroWindowUpdSent(long handle);

	public native int TcpSpeedTestGetProbesSent(long handle);

	public native int TcpSpeedTestGetProbesRcvd(long handle);

	public native int TcpSpeedTestGetDupOnlyBytes(long handle);

	public native int TcpSpeedTestGetDupOnlyPkts(long handle);

	public native int TcpSpeedTestGetWindowOnlyUpdates(long handle);

	public native int TcpSpeedTestGetTestType(long handle);

	public native int TcpSpeedTestGetRouteSpeed(long handle);

	public native int TcpSpeedTestGetForcedIdle(long handle);

	public native int TcpSpeedTestGetAckTooMuch(long handle);

	public native int TcpSpeedTestGetDuplicateAcks(long handle);

	public native int TcpSpeedTestGetLineSpeed(long handle);

	public native int TcpSpeedTestGetSendWindowClosed(long handle);

	public native int TcpSpeedTestGetPersistTimeouts(long handle);

	public native int TcpSpeedTestGetRetransmitTimeouts(long handle);

	public native int TcpSpeedTestGetFastRetransmits(long handle);

	public native int TcpSpeedTestGetConcurrentTcp(long handle);

	public native int TcpSpeedTestGetTcpMtu(long handle);

	/**
	 * Seven positional values, six of them int, so arguments given in the wrong order still
	 * compile. The returned handle feeds the UDPCapacityTest methods that follow.
	 */
	public native long UDPCapacityTestInit(int port, String serverName, int tport, int packetsize, int packetspersec, int testtimeMs, int destblocksize);

	public native int UDPCapacityTestDelete(long handle);

	public native int UDPCapacityTestStart(long handle, int inverval);

	public native int UDPCapacityTestSetFinalTestMs(long handle, int time);

	public native int UDPCapacityTestSetOverrunPercent(long handle, int percent);

	public native int UDPCapacityTestSetMaxDataRate(long handle, int kbps);

	/**
	 * Four int tuning values in one call. Their order is fixed by position alone.
	 */
	public native int UDPCapacityTestSetLossConfirmation(long handle, int packets, int sessions, int multiplier, int mintest);

	public native int UDPCapacityTestStop(long handle);

	public native int UDPCapacityTestGetStatus(long handle);

	public native int UDPCapacityTestGetProgress(long handle);

	public native int UDPCapacityTestGetQosX10(long handle);

	public native int UDPCapacityTestGetLossX10(long handle);

	public native int UDPCapacityTestGetJitterX10(long handle);

	public native int UDPCapacityTestGetActualBandwidthKbps(long handle);

	public native int[] UDPCapacityTestGetDataBytes(long handle);

	public native int[] UDPCapacityTestGetDataTimes(long handle);

	public native int UDPCapacityTestGetPacketsPerSecond(long handle);

	public native int UDPCapacityTestGetPacketSize(long handle);

	public native int UDPCapacityTestGetCurrentBW(long handle);

	public native int UDPCapacityTestGetTestCount(long handle);

	public native int UDPCapacityTestGetSummaryDataCount(long handle);

	public native int[] UDPCapacityTestGetTestDetailAchievedBandwidth(long handle);

	public native int[] UDPCapacityTestGetTestDetailLossX100(long handle);

	public native int[] UDPCapacityTestGetTestDetailTargetBandwidth(long handle);

	/**
	 * Takes an index next to the handle. Nothing in Java bounds idx before the native call.
	 */
	public native int UDPCapacityTestGetSummaryAchievedBW(long handle, int idx);

	public native int UDPCapacityTestGetSummaryLossX100(long handle, int idx);

	public native int UDPCapacityTestGetSummaryTargetBW(long handle, int idx);

	/**
	 * Takes a Context directly, unlike startLicensing, so no application-context conversion
	 * happens here. The caller decides which Context the native side receives.
	 */
	public native long StartNamedSatelliteServer(Context context, String name, int port, String productKey, String satMode, String licenceText);

	/**
	 * Plain 0 and 1. These two values are also reused by every other constant group in the class.
	 */
	public final int TYPE_DOWNLOAD = 0;
	public final int TYPE_UPLOAD = 1;

	/**
	 * Seven String parameters in a row, so swapping two of them still compiles. The returned
	 * handle is the first argument of every HttpTest method below.
	 */
	public native long HttpTestInit(String pHostName, String pTestName, String pDomain, String pSessionId, String pHttpPath, String pUserName, String pPassword, int wPortNumber, int MaxTestDuration, int MaxSocketsAllowed, int OOKLAType);

	public native int HttpTestDelete(long l);

	public native int HttpTestSetLocation(long l, double dLongitude, double dLatitude, double dAltitude, double dSpeed, double dPositionAccuracy);

	public native int HttpTestSetProxyDetected(long l, int proxyDetected);

	public native int HttpTestSetTestGroupId(long l, int nTestGroupId);

	public native int HttpTestSetTestSpecId(long l, int nTestSpecId);

	public native int HttpTestStart(long l, int nTestInterval);

	public native int HttpTestStop(long l);

	public native int HttpTestGetStatus(long l);

	public native int HttpTestGetProgress(long l);

	public native int HttpTestGetTestGroupId(long l);

	public native int HttpTestGetServerReportId(long l);

	public native int HttpTestGetNumTests(long l);

	/**
	 * nTest is an unchecked int index, and the same form is used by each per-test HttpTest getter.
	 * The summary getters further down take only the handle.
	 */
	public native int HttpTestGetFailure(long l, int nTest);

	public native int HttpTestGetConnectLatency(long l, int nTest);

	public native int HttpTestGetFindLatency(long l, int nTest);

	public native int HttpTestGetReadLatency(long l, int nTest);

	public native int HttpTestGetTotalLatency(long l, int nTest);

	public native int HttpTestGetPageSize(long l, int nTest);

	public native int HttpTestGetReadRateX10(long l, int nTest);

	public native int HttpTestGetSummaryFailure(long l);

	public native int HttpTestGetSummaryConnectLatency(long l);

	public native int HttpTestGetSummaryFindLatency(long l);

	public native int HttpTestGetSummaryReadLatency(long l);

	public native int HttpTestGetSummaryTotalLatency(long l);

	public native int HttpTestGetSummaryPageSize(long l);

	public native int HttpTestGetSummaryReadRateX10(long l);

	public native int HttpTestGetState(long l);

	/**
	 * Takes the target and session strings, then five int limits by position. The handle feeds the
	 * RouteTest methods below.
	 */
	public native long RouteTestInit(String pHostName, String pTestName, String pTarget, String pSessionId, int nPingsPerHop, int iMaxWaitTime, int iMaxHops, int nInitialPingsToIgnore, int nMaxTestTime);

	public native int RouteTestDelete(long l);

	public native int RouteTestSetLocation(long l, double dLongitude, double dLatitude, double dAltitude, double dSpeed, double dPositionAccuracy);

	public native int RouteTestSetProxyDetected(long l, int proxyDetected);

	public native int RouteTestSetTestGroupId(long l, int nTestGroupId);

	public native int RouteTestSetTestSpecId(long l, int nTestSpecId);

	public native int RouteTestStart(long l, int nTestInterval);

	public native int RouteTestStop(long l);

	public native int RouteTestGetStatus(long l);

	public native int RouteTestGetProgress(long l);

	public native int RouteTestGetTestGroupId(long l);

	public native int RouteTestGetServerReportId(long l);

	/**
	 * Hop getters take the handle plus an int hop number. The string forms return Java Strings
	 * built by the native side.
	 */
	public native String RouteTestGetHopName(long l, int nHopNumber);

	public native String RouteTestGetHopISP(long l, int nHopNumber);

	public native String RouteTestGetHopPlaceKey(long l, int nHopNumber);

	public native int RouteTestGetHopMinResponseTime(long l, int nHopNumber);

	public native int RouteTestGetHopMaxResponseTime(long l, int nHopNumber);

	public native int RouteTestGetHopResponseTime(long l, int nHopNumber);

	public native int RouteTestGetHopTimedOut(long l, int nHopNumber);

	public native int RouteTestGetHopLossX10(long l, int nHopNumber);

	public native int RouteTestGetRouteHops(long l);

	public native int RouteTestGetPingsPerHop(long l);

	public native int RouteTestGetResponseToEnd(long l);

	public native int RouteTestGetLossToEndX10(long l);

	public native int RouteTestGetMaxLossX10(long l);

	public native int RouteTestGetDNSTime(long l);

	public native int RouteTestGetMaxResponseMs(long l);

	public native String RouteTestGetTraceFromIP(long l);

	public native String RouteTestGetTraceToIP(long l);

	public native String RouteTestGetEnteredName(long l);

	/**
	 * Two indexes, hop then ping. Both are ints, so their order is not enforced.
	 */
	public native String RouteTestGetRespondingIP(long l, int nHop, int nPing);

	public native int RouteTestGetPingTime(long l, int nHop, int nPing);

	public native int RouteTestGetPingResult(long l, int nHop, int nPing);

	/**
	 * Five strings followed by five ints. The handle feeds the DnsTest methods below.
	 */
	public native long DnsTestInit(String pName, String pTestName, String pDomainName, String pSessionId, String pDNSServer, int nQueryType, int nQueryClass, int iMaxWaitTime, int nMaxTests, int nMaxTestTime);

	public native int DnsTestDelete(long l);

	public native int DnsTestSetLocation(long l, double dLongitude, double dLatitude, double dAltitude, double dSpeed, double dPositionAccuracy);

	public native int DnsTestSetProxyDetected(long l, int proxyDetected);

	public native int DnsTestSetTestGroupId(long l, int nTestGroupId);

	public native int DnsTestSetTestSpecId(long l, int nTestSpecId);

	public native int DnsTestStart(long l, int nTestInterval);

	public native int DnsTestStop(long l);

	public native int DnsTestGetStatus(long l);

	public native int DnsTestGetProgress(long l);

	public native int DnsTestGetTestGroupId(long l);

	public native int DnsTestGetServerReportId(long l);

	public native int DnsTestGetNumTests(long l);

	public native int DnsTestGetFailure(long l, int nTest);

	public native int DnsTestGetLatency(long l, int nTest);

	public native int DnsTestGetSummaryFailure(long l);

	public native int DnsTestGetAvLatency(long l);

	public native int DnsTestGetMinLatency(long l);

	public native int DnsTestGetMaxLatency(long l);

	public native int DnsTestGetState(long l);

	/**
	 * Six of the numeric parameters are shorts. Any value over 32767 must be cast, and wraps when
	 * it is, for example (short) 40000 becomes -25536.
	 */
	public native long VoIPTestInit(String pServer, String pTestName, String pSessionId, short wCallsToTest, short wCallDurationMs, short wPreTestDurationMs, short wPostTestDurationMs, short wNumPackets, short wPortNumber, int iMaxTestTimeMs, int iRTPDataLength, int eJitterBufferType, int iSimulateBandwidthKbps);

	public native int VoIPTestDelete(long l);

	public native int VoIPTestSetNumRttTests(long l, int nNumRttTests);

	public native int VoIPTestSetJitterType(long l, int eJitterBufferType);

	public native int VoIPTestSetProxyDetected(long l, int proxyDetected);

	public native int VoIPTestSetTestGroupId(long l, int nTestGroupId);

	public native int VoIPTestSetTestSpecId(long l, int nTestSpecId);

	public native int VoIPTestSetSIPTestParams(long l, int wMaxTransmissionAttempts, int wMaxWaitTransmissionResponse);

	public native int VoIPTestSetLocation(long l, double dLongitude, double dLatitude, double dAltitude, double dSpeed, double dPositionAccuracy);

	public native int VoIPTestStart(long l, int nTestInterval);

	public native int VoIPTestStop(long l);

	public native int VoIPTestGetStatus(long l);

	public native int VoIPTestGetProgress(long l);

	public native int VoIPTestGetTestGroupId(long l);

	public native int VoIPTestGetServerReportId(long l);

	public native int VoIPTestGetDownstreamMosScore(long l);

	public native int VoIPTestGetDownstreamPacketLoss(long l);

	public native int VoIPTestGetDownstreamAvJitter(long l);

	public native int VoIPTestGetDownstreamMaxJitter(long l);

	/**
	 * Start index plus element count select the slice returned as int[]. The upstream and loss
	 * variants below use the same pair.
	 */
	public native int[] VoIPTestGetDownstreamJitterDetail(long l, int nStartIndex, int nNumElements);

	public native int[] VoIPTestVoIPTestGetDownstreamLossDetail(long l, int nStartIndex, int nNumElements);

	public native int VoIPTestGetDownstreamPacketDiscards(long l);

	public native int VoIPTestGetDownstreamPacketOrder(long l);

	public native int VoIPTestGetUpstreamPacketLoss(long l);

	public native int VoIPTestGetUpstreamAvJitter(long l);

	public native int VoIPTestGetUpstreamMaxJitter(long l);

	public native int[] VoIPTestGetUpstreamJitterDetail(long l, int nStartIndex, int nNumElements);

	public native int[] VoIPTestGetUpstreamLossDetail(long l, int nStartIndex, int nNumElements);

	public native int VoIPTestGetUpstreamPacketDiscards(long l);

	public native int VoIPTestGetUpstreamPacketOrder(long l);

	public native int VoIPTestGetRttMin(long l);

	public native int VoIPTestGetRttMax(long l);

	public native int VoIPTestGetRttAv(long l);

	public native int[] VoIPTestGetRttVals(long l);

	public native int VoIPTestGetMosScore(long l);

	public native int VoIPTestGetSIPRegisterTiming(long l);

	public native int VoIPTestGetSIPInviteTiming(long l);

	public native int VoIPTestGetSIPByeTiming(long l);

	public native int VoIPTestGetSIPALGResult(long l);

	/**
	 * Three arguments only. Unlike most Init calls, it takes no session string.
	 */
	public native long FirewallTestInit(String serverName, String testName, int testOverride);

	public native int FirewallTestDelete(long l);

	public native int FirewallTestSetTestGroupId(long l, int nTestGroupId);

	public native int FirewallTestSetTestSpecId(long l, int nTestSpecId);

	/**
	 * Adds exactly four ports per call. Lists of other lengths have to be split across several
	 * calls.
	 */
	public native int FirewallTestAddPorts(long l, int port0, int port1, int port2, int port3);

	/**
	 * Same four ports, with a timeout and a retry count placed before them by position.
	 */
	public native int FirewallTestAddPortsWithTimeout(long l, int timeout, int maxRetries, int port0, int port1, int port2, int port3);

	public native int FirewallTestSetPortResponseTimeout(long l, int timeout);

	public native int FirewallTestStart(long l, int nTestInterval);

	public native int FirewallTestStop(long l);

	public native int FirewallTestGetStatus(long l);

	public native int FirewallTestGetProgress(long l);

	public native int FirewallTestGetTestGroupId(long l);

	public native int FirewallTestGetServerReportId(long l, int nPort);

	public native int FirewallTestGetPortsOpen(long l);

	public native int FirewallTestGetPortsBlocked(long l);

	/**
	 * Takes a test index and a port index, both unchecked ints.
	 */
	public native int FirewallTestGetPortState(long l, int nTest, int nPort);

	public native String FirewallTestGetBlockedPortsString(long l, int unknown);

	public native int FirewalltpTestSetProxyDetected(long l, int proxyDetected);

	/**
	 * Seventeen positional parameters mixing String, short and int. wUploadTest and wFileSize are
	 * shorts and wrap if cast from a larger int.
	 */
	public native long FtpTestInit(String pServer, String pTestName, String pSessionId, short wUploadTest, String pServerPath, String pUserName, String pPassword, String pLocalFileName, String pRemoteFileName, int lPreTestMs, int lPostTestMs, int nBufferSizeKBytes, short wFileSize, int iMaxTestTimeMs, int iTotalDataSizeMBytes, int iSimulateBandwidthKbps, int dlOrUlOverride);

	public native int FtpTestDelete(long l);

	public native int FtpTestSetLocation(long l, double dLongitude, double dLatitude, double dAltitude, double dSpeed, double dPositionAccuracy);

	public native int FtpTestSetProxyDetected(long l, int proxyDetected);

	public native int FtpTestSetTestGroupId(long l, int nTestGroupId);

	public native int FtpTestSetTestSpecId(long l, int nTestSpecId);

	public native int FtpTestStart(long l, int nTestInterval);

	public native int FtpTestStop(long l);

	public native int FtpTestGetStatus(long l);

	public native int FtpTestGetProgress(long l);

	public native int FtpTestGetTestGroupId(long l);

	public native int FtpTestGetServerReportId(long l);

	public native int FtpTestGetNumTests(long l);

	public native int FtpTestGetFailure(long l, int nTest);

	public native int FtpTestGetBytesRead(long l, int nTest);

	public native int FtpTestGetLatency(long l, int nTest);

	public native int FtpTestGetReadRateX10(long l, int nTest);

	public native int FtpTestGetBytesWritten(long l, int nTest);

	public native int FtpTestGetWriteRateX10(long l, int nTest);

	public native int FtpTestGetSummaryFailure(long l);

	public native int FtpTestGetSummaryBytesRead(long l);

	public native int FtpTestGetSummaryLatency(long l);

	public native int FtpTestGetSummaryReadRateX10(long l);

	public native int FtpTestGetSummaryBytesWritten(long l);

	public native int FtpTestGetSummaryWriteRateX10(long l);

	public native int FtpTestGetState(long l);

	public native int FtpTestGetRttMin(long l);

	public native int FtpTestGetRttMax(long l);

	public native int FtpTestGetRttAv(long l);

	/**
	 * After three strings come eleven ints. Their meaning depends only on position.
	 */
	public native long VideoTestInit(String pServer, String pTestName, String pSessionId, int iDurationMs, int iBandwidthKbps, int wPacketSizeOverride, int nBufferSizeKBytes, int iTimeBetweenQualityReporting, int iTotalDataSizeMBytes, int iSimulateBandwidthKbps, int lPreTestMs, int eServerMode, int iServerPort, int nHow);

	public native int VideoTestDelete(long l);

	public native int VideoTestSetProxyDetected(long l, int proxyDetected);

	public native int VideoTestSetTestGroupId(long l, int nTestGroupId);

	public native int VideoTestSetTestSpecId(long l, int nTestSpecId);

	public native int VideoTestStart(long l, int nTestInterval);

	public native int VideoTestStop(long l);

	public native int VideoTestGetStatus(long l);

	public native int VideoTestGetProgress(long l);

	public native int VideoTestGetTestGroupId(long l);

	public native int VideoTestGetServerReportId(long l);

	public native int VideoTestGetPacketCount(long l, int idx);

	public native int VideoTestGetLossPercent(long l, int idx);

	public native int VideoTestGetDiscardPercent(long l, int idx);

	public native int VideoTestGetJitterMs(long l, int idx);

	public native int VideoTestGetProbesSent(long l);

	public native int VideoTestGetDuplicateAcks(long l);

	public native int VideoTestGetFastRetransmits(long l);

	public native int VideoTestGetRetransmitTimeouts(long l);

	public native int[] VideoTestGetRetxTimes(long l);

	public native int[] VideoTestGetRetxBytes(long l);

	public native int VideoTestGetBytesRetransmitted(long l);

	public native int VideoTestGetPacketsRetransmitted(long l);

	public native int VideoTestGetPersistTimeouts(long l);

	public native int VideoTestGetSendWindowClosed(long l);

	public native int VideoTestGetAckTooMuch(long l);

	public native int VideoTestGetTcpMtu(long l);

	public native int VideoTestGetRttMs(long l);

	public native int VideoTestGetWindowOnlyUpdates(long l);

	public native int VideoTestGetState(long l);

	public native int VideoTestGetRTSPSetupMs(long l);

	public native int VideoTestGetRTSPDescribeMs(long l);

	public native int VideoTestGetRTSPPlayMs(long l);

	public native int VideoTestGetRTSPTeardownMs(long l);

	/**
	 * An extra idx comes before the start index and count, unlike the VoIP detail calls that take
	 * only start and count.
	 */
	public native int[] VideoTestGetLossDetail(long l, int idx, int nStartIndex, int nNumElements);

	public native int[] VideoTestGetJitterDetail(long l, int idx, int nStartIndex, int nNumElements);

	/**
	 * DHCPTestInit has no session parameter. DHCPTestSetSessionId supplies it separately, while
	 * the Http, Route, Dns, VoIP, Ftp and Video Init calls take pSessionId directly.
	 */
	public native long DHCPTestInit(String pHostName, String pInterface, int iType, String pOptionList, String pServerOptionList, int iTimeOutMs);

	public native int DHCPTestDelete(long l);

	public native int DHCPTestSetRetries(long l, int iRetries, int iRetryDelayMs);

	public native int DHCPTestSetSessionId(long l, String sessId);

	public native int DHCPTestSetProxyDetected(long l, int proxyDetected);

	public native int DHCPTestSetTestGroupId(long l, int nTestGroupId);

	public native int DHCPTestSetTestSpecId(long l, int nTestSpecId);

	public native int DHCPTestStart(long l, int nTestInterval);

	public native int DHCPTestStop(long l);

	public native int DHCPTestGetStatus(long l);

	public native int DHCPTestGetTestGroupId(long l);

	public native int DHCPTestGetServerReportId(long l);

	public native int DHCPTestGetProgress(long l);

	public native int DHCPTestGetAddressOffered(long l);

	public native int DHCPTestGetState(long l);

	public native String DHCPTestGetOptionsRequested(long l);

	public native String DHCPTestGetOptionsReceived(long l);

	/**
	 * Takes no arguments and returns a long in the same form as StartTestTaskManager's result.
	 */
	public native long GetTestTaskManager();

	public native String GetTestTaskManagerUniqueName(long lTaskManager);

	public native String GetTestTaskManagerAgentName(long lTaskManager);

	/**
	 * Unlike the other task manager getters, it takes no handle argument.
	 */
	public native int GetTestTaskManagerState();

	public native int GetTestTaskManagerWebConfiguratorEnabled(long lTaskManager);

	public native int GetTestTaskManagerWebserverPort(long lTaskManager);

	public native String GetTestTaskManagerWebserverStatus(long lTaskManager);

	public native int SetTestTaskManagerUniqueName(long lTaskManager, String UniqueName);

	public native int SetTestTaskManagerAgentName(long lTaskManager, String AgentName);

	public native int SetTestTaskManagerWebConfiguratorEnabled(long lTaskManager, int Enabled);

	public native int SetTestTaskManagerWebserverPort(long lTaskManager, int Port, String pName);

	public native String GetTestTaskManagerStatus(long lTaskManager);

	/**
	 * Values 0 to 2. They overlap every other constant group.
	 */
	public final int testTaskManagerIdle = 0;
	public final int testTaskManagerRunning = 1;
	public final int testTaskManagerStopping = 2;

	/**
	 * Takes a Context and licence text like startLicensing, but passes the Context without
	 * conversion. The returned long is what StopTestTaskManager and the TestTaskManager calls
	 * take.
	 */
	public native long StartTestTaskManager(Context context, int taskManagerType, String licenceText, int port, String activationKey, String mode, int modeOptions);

	public native int StopTestTaskManager(long lTaskManager);

	public native int TestTaskManagerIsWorkOrderComplete(long lTaskManager);

	public native int TestTaskManagerGetRAStatus(long lTaskManager);

	public native int TestTaskManagerGetRATask(long lTaskManager);

	public native int TestTaskManagerGetTestsCompleted(long lTaskManager);

	public native String GetTestServerStatus(long lTaskManager);

	public native int RequestTestTaskManagerPermissions(long lTaskManager, int taskA, int taskB, int taskC);

	/**
	 * Returns the long that the AppTestSchedule getters and AppTestReleaseSchedule take as their
	 * first argument.
	 */
	public native long AppTestGetSchedule(String pServer, String pwd);

	public native int AppTestScheduleGetStatus(long lScheduleManager);

	public native int AppTestScheduleGetTestCount(long lScheduleManager);

	/**
	 * A test index plus two strings, looked up by position. nTest is not bounded in Java.
	 */
	public native String AppTestScheduleGetValueForKey(long lScheduleManager, int nTest, String pValue, String pName);

	public native int AppTestReleaseSchedule(long lScheduleManager);

	/**
	 * The int type comes before the long report, unlike the other report calls. If the two are
	 * swapped, the long lands in an int parameter and fails to compile, so that mistake is caught.
	 * value1 and value2 are ints here, where the capacity result calls use five shorts.
	 */
	public native int ReportDownloadSpeedResults(int type, long report, int value1, int value2, short value3, short value4, short value5, int[] dataBytes, int[] dataTimes);

	/**
	 * Same parameter shape as the download form. Only the method name separates the two
	 * directions.
	 */
	public native int ReportUploadSpeedResults(int type, long report, int value1, int value2, short value3, short value4, short value5, int[] dataBytes, int[] dataTimes);
}
