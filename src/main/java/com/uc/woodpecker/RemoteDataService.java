/*
 * Binder interface whose single call returns a raw Map and may throw RemoteException.
 */
package com.uc.woodpecker;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface RemoteDataService extends IInterface {

    Map getMap() throws RemoteException;
}
