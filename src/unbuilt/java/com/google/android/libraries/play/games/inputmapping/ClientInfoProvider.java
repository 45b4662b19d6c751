/*
 * Builds a c7_2 record describing the host app. It fills a u6_2 with the app's version code and
 * version name when AppInfo supplies them, then a fixed SDK version string and the Context's
 * package name. That u6_2 is wrapped in a q6_2 and stored in the c7_2 under the q6_2.zza key. Each
 * call to zza rebuilds the record, so the next call reflects any change in what AppInfo returns.
 */
package com.google.android.libraries.play.games.inputmapping;

import android.content.Context;

import com.google.android.libraries.play.games.internal.b7_2;
import com.google.android.libraries.play.games.internal.b8_2;
import com.google.android.libraries.play.games.internal.c7_2;
import com.google.android.libraries.play.games.internal.q6_2;
import com.google.android.libraries.play.games.internal.s1_2;
import com.google.android.libraries.play.games.internal.u6_2;
import com.google.android.libraries.play.games.internal.x7_2;

/** Builds client info describing the host application and the SDK version. */
final class ClientInfoProvider implements s1_2 {

  private final AppInfo appInfo;
  private final Context context;

  public ClientInfoProvider(Context context, AppInfo appInfo) {
    this.appInfo = appInfo;
    this.context = context;
  }

  @Override
  public final c7_2 zza() {
    AppInfo appInfo = this.appInfo;

    x7_2 clientApplicationInfo = u6_2.u();

    Integer versionCode = appInfo.getVersionCode(context);
    // Version code and version name are optional: a null from AppInfo leaves that field unset
    // rather than failing.
    if (versionCode != null) {
      clientApplicationInfo.e();
      ((u6_2) clientApplicationInfo.b).x(versionCode.intValue());
    }

    String versionName = appInfo.getVersionName(context);
    if (versionName != null) {
      clientApplicationInfo.e();
      ((u6_2) clientApplicationInfo.b).w(versionName);
    }

    // Unlike the two fields above, the SDK version and the package name are always written.
    clientApplicationInfo.e();
    ((u6_2) clientApplicationInfo.b).y("1.1.1-beta");

    String packageName = context.getPackageName();
    clientApplicationInfo.e();
    ((u6_2) clientApplicationInfo.b).v(packageName);

    b7_2 clientInfo = c7_2.v();
    b8_2 fieldInfo = q6_2.zza;

    x7_2 fieldValue = q6_2.u();
    fieldValue.e();
    ((q6_2) fieldValue.b).v((u6_2) clientApplicationInfo.j());
    clientInfo.o(fieldInfo, (q6_2) fieldValue.j());

    return (c7_2) clientInfo.j();
  }
}
