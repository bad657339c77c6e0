package com.telnedex.pal.http;

import com.telnedex.lib.http.HTTPConstants;
import com.telnedex.lib.util.TraceLogger;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * This class is an implementation of {@link SSLSocketFactory} that will
 * suppress certificate exceptions if the platform permits.
 * 
 */
class XCoCosSocketFactory extends SSLSocketFactory
{
    /**
     * This class describes a receiver of certificate verification results.
     */
    interface CertVerifyReporter
    {
        /**
         * Set the certificate verification exception for reporting.  The
         * hostname verifier calls this method at the start of its checks
         * with a passed value showing success and no exception, and calls it
         * again with a populated error description if an exception occurs.
         * 
         * @param verifySucceeded A boolean value indicating whether certificate
         *      verification succeeded, or <code>true</code> in the case that
         *      the platform can save the exception for raising later.
         * @param e An Exception describing the details of an error that
         *      occurred during certificate verification.
         * @param errCode The error code describing this exception.
         */
        void setCertVerifyException(boolean verifySucceeded, Exception e,
                                    HTTPConstants.HttpErrorCodes errCode);
        
        /**
         * Get whether the passed certificate verification exception must be
         * rethrown in order to indicate transaction failure to the platform.
         * 
         * @param e The Exception thrown during certificate verification.
         * @return A boolean value that indicates whether the passed exception
         *      must be rethrown in order to indicate transaction failure up
         *      the stack.
         */
        boolean mustRethrow(Exception e);
        
        /**
         * Get whether the platform requires certificate verification to
         * succeed in order to report a successful transaction.  When a
         * certificate check fails on a platform requiring this behavior, the
         * calling code should make sure that it reports the failure back to
         * the caller.
         * 
         * @return A boolean value that indicates whether the request must fail
         *      if certificate verification does not succeed.
         */
        boolean mustFailIfUnverified();
    }

    /**
     * This class is an implementation of {@link X509HostnameVerifier} that will
     * adjust SSL behavior based on platform rules and behaviors.  In
     * particular, it will verify the certificate expiration dates and then
     * delegate to a {@link StrictHostnameVerifier} for "regular" hostname
     * verification before reporting the results to the established
     * {@link CertVerifyReporter} and exiting.
     */
    private class HostnameVerifier implements X509HostnameVerifier
    {
        private final TraceLogger mLogger = TraceLogger.instance();

        // Use a strict hostname verifier under the hood.
        private final StrictHostnameVerifier mStrictVerifier =
            new StrictHostnameVerifier();
        
        @Override
        public void verify(String host, X509Certificate cert) throws SSLException
        {
            mLogger.writeInfoTrace("HTP", "verify(h, c) - Entered.");

            // Clear any existing exception and assume success.
            mCertVerifyReporter.setCertVerifyException(true, null,
                                                       HTTPConstants.HttpErrorCodes.HttpErrorNone);

            // Start validating
            try
            {
                cert.checkValidity();
                mStrictVerifier.verify(host, cert);
            }
            catch (SSLException e)
            {
                mLogger.writeErrorTrace(e, "HTP",
                                        "verify(h, c) - Caught SSLException.");

                mCertVerifyReporter.setCertVerifyException(
                        false, e, HTTPConstants.HttpErrorCodes.HttpErrorSecCertError);

                if (mCertVerifyReporter.mustRethrow(e))
                {
                    mLogger.writeInfoTrace("HTP", "verify(h, c) - Rethrowing.");
                    throw e;
                }
            }
            catch (CertificateExpiredException e)
            {
                mLogger.writeErrorTrace(
                        e, "HTP",
                        "verify(h, c) - Caught CertificateExpiredException.");

                mCertVerifyReporter.setCertVerifyException(
                        false, e, HTTPConstants.HttpErrorCodes.HttpErrorSecExpiredCert);
                if (mCertVerifyReporter.mustRethrow(e))
                {
                    mLogger.writeInfoTrace("HTP", "verify(h, c) - Rethrowing.");
                    throw new SSLException(e);
                }
            }
            catch (CertificateNotYetValidException e)
            {
                mLogger.writeErrorTrace(
                        e, "HTP",
                        "verify(h, c) - Caught CertificateNotYetValidException.");

                mCertVerifyReporter.setCertVerifyException(
                        false, e, HTTPConstants.HttpErrorCodes.HttpErrorSecNotyetValid);
                if (mCertVerifyReporter.mustRethrow(e))
                {
                    mLogger.writeInfoTrace("HTP", "verify(h, c) - Rethrowing.");
                    throw new SSLException(e);
                }
            }

            mLogger.writeInfoTrace("HTP", "verify(h, c) - Exiting.");
        }

        @Override
        public void verify(String host, SSLSocket s) throws IOException
        {
            mLogger.writeInfoTrace("HTP", "verify(h, s) - Entered.");

            // Clear any existing exception and assume success.
            mCertVerifyReporter.setCertVerifyException(true, null,
                                                       HTTPConstants.HttpErrorCodes.HttpErrorNone);

            // Start validating
            try
            {
                mStrictVerifier.verify(host, s);
            }
            catch (IOException e)
            {
                mLogger.writeErrorTrace(e, "HTP",
                                        "verify(h, s) - Caught IOException.");

                mCertVerifyReporter.setCertVerifyException(
                        false, e, HTTPConstants.HttpErrorCodes.HttpErrorSecCertError);

                if (mCertVerifyReporter.mustRethrow(e))
                {
                    mLogger.writeInfoTrace("HTP", "verify(h, s) - Rethrowing.");
                    throw e;
                }
            }

            mLogger.writeInfoTrace("HTP", "verify(h,s) - Exiting.");
        }

        @Override
        public void verify(String host, String[] cns, String[] subjectAlts)
                throws SSLException
        {
            mLogger.writeInfoTrace("HTP", "verify(h, c, s) - Entered.");

            // Clear any existing exception and assume success.
            mCertVerifyReporter.setCertVerifyException(true, null,
                                                       HTTPConstants.HttpErrorCodes.HttpErrorNone);

            try
            {
                mStrictVerifier.verify(host, cns, subjectAlts);
            }
            catch (SSLException e)
            {
                mCertVerifyReporter.setCertVerifyException(
                        false, e, HTTPConstants.HttpErrorCodes.HttpErrorSecCertError);

                if (mCertVerifyReporter.mustRethrow(e))
                {
                    mLogger.writeInfoTrace("HTP", "verify(h, c) - Rethrowing.");
                    throw e;
                }
            }
        }

        @Override
        public boolean verify(String host, SSLSession sslSession)
        {
            boolean result =
                    mStrictVerifier.verify(host, sslSession);

            mCertVerifyReporter.setCertVerifyException(result, null,
                                                       HTTPConstants.HttpErrorCodes.HttpErrorNone);

            // If the verification failed, see if we should "fake" success.
            if (!result)
            {
                if (!mCertVerifyReporter.mustFailIfUnverified())
                {
                    result = true;
                }
            }

            return result;
        }
    }

    private CertVerifyReporter mCertVerifyReporter;

    public XCoCosSocketFactory(CertVerifyReporter reporter)
            throws GeneralSecurityException, IllegalArgumentException
    {
        super((KeyStore)null);

        if (reporter == null)
        {
            throw new IllegalArgumentException();
        }
        else
        {
            mCertVerifyReporter = reporter;
        }

        this.setHostnameVerifier(new HostnameVerifier());
    }
}
