package com.galveza;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The speed-test library's licence always refuses, so a test never runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalveZaTest
{
	@Test
	public void speedTestFailsWithTheLicenceError()
	{
		GalveZa nqc = new GalveZa();
		nqc.startLicensing(RuntimeEnvironment.getApplication(), null, null);
		long test = nqc.TcpSpeedTestInit(0, "speedtest.example", 10000, 0);

		assertEquals(nqc.ETESTLICENCEEXPIRED, nqc.TcpSpeedTestStart(test, 0));
		assertEquals(nqc.TestFailed, nqc.TcpSpeedTestGetStatus(test));
		assertEquals(nqc.ETESTLICENCEEXPIRED, nqc.GetLastTestError());
		assertEquals(0, nqc.TcpSpeedTestDelete(test));
	}
}
