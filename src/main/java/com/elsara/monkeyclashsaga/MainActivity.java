/*
 * Hosts the Unity player and exposes two methods that Unity-side code can call. clientTime reads
 * the CRC-32 that the app's own package records for its classes.dex entry and sends it, as decimal
 * text, to the getClientTimeCallBack method of the TitleManager object. addShortcut broadcasts a
 * launcher request for a home-screen shortcut that reopens this activity. The two methods share no
 * state, and onCreate only defers to the Unity base activity.
 */
package com.elsara.monkeyclashsaga;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MainActivity extends UnityPlayerNativeActivity {

    //コールバックメッセージの送信先Unity側オブジェクトの名前
    protected static final String UNITY_TARGET_OBJECT_NAME = "TitleManager";
    //Unityにてnativeからのコールバックを受け取るメソッド名
    protected static final String UNITY_CALLBACK_CLIENTTIME_METHOD_NAME = "getClientTimeCallBack";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Delivery is by object and method name only, so the Unity side must have an object and method
     * with exactly these names to receive the value.
     */
    private void sendCRCMessage(String message) {
        //Unityへコールバックメッセージを送信
        UnityPlayer.UnitySendMessage(UNITY_TARGET_OBJECT_NAME, UNITY_CALLBACK_CLIENTTIME_METHOD_NAME, message);
    }

    public void clientTime() {


        // パッケージ内のclasses.dexのCRCをUnityへ送信（失敗時は-10000）
        try {
            // getPackageCodePath gives the path of the installed APK, which is a zip archive, so
            // its entries can be read directly.
            ZipFile zf = new ZipFile(getPackageCodePath());
            ZipEntry ze = zf.getEntry( "classes.dex" );

            // getCrc returns the CRC-32 stored in the entry's header, so nothing is decompressed.
            // For example, a stored CRC of 305419896 is sent as the text "305419896".
            sendCRCMessage(Long.toString(ze.getCrc()));

            zf.close();

        } catch( IOException e ) {

            // An I/O failure while opening the archive sends -10000 instead. A CRC-32 is never
            // negative, so the receiver can tell this result apart from a real CRC.
            sendCRCMessage("-10000");

        }

    }


    public void addShortcut(){


        //ショートカットを作成したいアクティビティを入れます。
        Intent icon_intent = new Intent(getApplicationContext(), MainActivity.class);
        icon_intent.setAction(Intent.ACTION_MAIN);
        //ショートカット作成intentを作成し、必要な項目を入れるます。
        Intent intent =new Intent();
        int appname;
        int appIcon;

        // ショートカットの名前とアイコンを取得
        final Resources res = this.getResources();
        // These names are resolved at run time, and getIdentifier returns 0 when no resource has
        // that name and type.
        appname = res.getIdentifier("app_name", "string", this.getPackageName());
        appIcon = res.getIdentifier("app_icon", "drawable", this.getPackageName());

        //上記で作成したintentを加えます。
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, icon_intent);
        //同じ名前のショートカットを作成しないようにします。
        intent.putExtra("duplicate", false);
        //ショートカットの名前を設定します。
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getApplicationContext().getString(appname));
        //ショートカットのアイコンとして選択したリソースをここに登録させてください。
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getApplicationContext(),
                        appIcon
                )
        );
        //ショートカットを作成させるようActionを設定します。
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        //ここまで設定したintentをSendします。
        getApplicationContext().sendBroadcast(intent);


    }


}
