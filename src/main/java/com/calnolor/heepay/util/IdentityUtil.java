/*
 * Resolves one identifier by trying each IdentitySource in declaration order, and caches the first
 * non-null value for the life of the process. Double-checked locking on a volatile field lets only
 * one thread run the lookup. How a failing source is handled depends on rethrow.
 */
package com.calnolor.heepay.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calnolor.heepay.exception.PayException;

public class IdentityUtil {
	private static volatile String cachedId = null;

	public static String resolveId(Context context, boolean rethrow) {
		if (cachedId == null) {
			synchronized (IdentityUtil.class) {
				if (cachedId == null) {
					// A PayException with rethrow true moves on to the next source, and with
					// rethrow false it is wrapped and thrown at once. Any other exception is
					// thrown unchanged. If every source yields null, a new PayException is thrown.
					for (IdentitySource identity : IdentitySource.values()) {
						try {
							cachedId = identity.getId(context);
						} catch (Exception e) {
							// PayException may arrive without being declared
							if (!(e instanceof PayException)) {
								throw sneakyThrow(e);
							}
							if (!rethrow) {
								throw sneakyThrow(new PayException((PayException) e));
							}
						}
						if (cachedId != null) {
							return cachedId;
						}
					}
					throw sneakyThrow(new PayException());
				}
			}
		}
		return cachedId;
	}

	/**
	 * Throws SecurityException when this package lacks the permission; otherwise it returns
	 * without effect.
	 */
	static void checkPermission(Context context, String permission) {
		if (context.getPackageManager().checkPermission(permission,
				context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			throw new SecurityException("Permission " + permission
					+ " is required");
		}
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is erased at run time, so the Throwable is thrown as it is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
