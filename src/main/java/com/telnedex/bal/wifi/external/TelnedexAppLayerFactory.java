/*
 * Keeps one BAL as the process-wide TelnedexAppLayer. The first instance(initData) call creates
 * it, later calls with data pass that data to updateInitData, and instance() returns whatever
 * exists, which is null before creation. Both methods are synchronized on the class, so creation
 * happens at most once.
 */
package com.telnedex.bal.wifi.external;

import android.content.Context;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.TelnedexAppLayerInitData;
import com.telnedex.bal.wifi.internal.BAL;

import java.io.IOException;

public final class TelnedexAppLayerFactory {

    private TelnedexAppLayerFactory() { }

    public static synchronized TelnedexAppLayer instance(TelnedexAppLayerInitData initData)
        throws TelnedexAppLayerExceptions.EngineInstantiationFailedException,
               IllegalArgumentException,
               TelnedexAppLayerExceptions.RatingsInternalizeFailedException,
               IOException {

        // Any non-null data must carry a Context in mCustomObj. The check runs before both
        // creation and update, so BAL never receives data without one.
        if ((initData != null) && !(initData.mCustomObj instanceof Context)) {
            throw new IllegalArgumentException();
        }

        if (mInstance == null) {
            // A first call with null data throws, because there is nothing to build the instance
            // from.
            if (initData == null) {
                throw new IllegalArgumentException();
            }

            mInstance = new BAL(initData);
        } else if (initData != null) {
            mInstance.updateInitData(initData);
        }

        return mInstance;
    }

    public static synchronized TelnedexAppLayer instance() {
        return mInstance;
    }

    private static BAL mInstance = null;
}
