/*
 * Host activity. initGame prepares draw mode, face gifs, dialog layouts, render params,
 * memory-based bitmap format, desktop, shop hook, login page and audio. It then wires the SDK:
 * readMetaData initialises it, a float button is requested, and SDK callbacks are installed for
 * exit and zone. The static handler runs the SDK calls UcSdk posts, and onResume asks it to show
 * the float button again.
 */
package com.game.uc;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import engine.callback.Callback;
import engine.core.Engine;
import engine.face.Faces;
import engine.face.Gif;
import engine.texture.RenderParams;
import engine.texture.TextureConfig;
import engine.widget.Layouts;
import engine.widget.dialog.Dialogs;

import game.app.GameFlow;
import game.app.ShopHook;
import game.app.SoundIds;
import game.render.DrawModes;
import game.ui.desktop.Desktop;
import game.ui.notice.Hint;
import game.ui.notice.Notice;

import java.io.DataInputStream;

import login.LoginPage;

import mapp.access.CustomActivity;
import mapp.bitmap.Bitmaps;
import mapp.tools.Assets;
import mapp.tools.Audio;

import com.game.sdk.UcSdk;

/**
 * 宿主上下文
 *
 */
public final class MainActivity extends CustomActivity {

	private static final Callback urlCallback = new UrlCallback();
	/**
	 * Static, so UcSdk reaches it as MainActivity.handler without an activity reference.
	 */
	public static Handler handler = new SdkHandler();
	
	@Override
	public final void initGame() {
		// Any exception ends initGame at that step and is only logged, so later steps such as SDK
		// set-up are skipped.
		try {

			Engine.getInstance().setDrawMode(DrawModes.standard); // 设置绘图状态

			// Face gifs load once per process, face/0.gif to face/110.gif. An entry stays null
			// when its stream can't be opened.
			if (Faces.gifs == null) {
				int i,faceCount = 111;
				Gif[] gifs = new Gif[faceCount];
				for(i = 0; i < faceCount; i++){
					String fileName = "face/" + i + ".gif";
					Gif gif;
					if (!fileName.endsWith(".gif")) {
						Log.e("ResLoader->loadGif", "只支持gif文件");
						gif = null;
					} else {
						DataInputStream stream = Assets.openStream(fileName);
						gif = (stream == null) ? null : Gif.read(stream);
					}
					gifs[i] = gif;
				}
				Faces.gifs = gifs;
			}
			
			Dialogs.setWindowLayout(Layouts.load("34.ud"));
			Dialogs.setDialogLayout(Layouts.load("35.ud"));
			
			// Render params for config 2003 are added only when that config exists.
			TextureConfig config = Bitmaps.getConfig(2003);
			if(config != null){
				RenderParams renderParams = new RenderParams(config);
				renderParams.setMode(1);
				Engine.getInstance().getRegistry().addRenderParams(renderParams);
			}

			long maxMemory = Runtime.getRuntime().maxMemory();
			Log.e(this.getClass().getName(), "availMem = " + maxMemory);
			// 56 << 20 is 58,720,256 bytes.
			if (maxMemory < 56 << 20) {
				Log.e(this.getClass().getName(), "use argb4444 ");

				// 如果低于56m，则启用argb4444.
				Bitmaps.useArgb4444();
			}
			
			Desktop.linkCallback = urlCallback;
			Notice.show(" ", null);
			Hint.show(" ");

			ShopHook.setOpenCallback(UcSdk.shopOpenCallback); //商店调用回调
			LoginPage.getInstance().prepare();
			
			SharedPreferences pref = getSharedPreferences("music", MODE_PRIVATE);
			Audio.player.setLoop(SoundIds.ids[1], true);
			
			// A "music" value of 0, or no value, enables audio; any other value disables it.
			if (pref.getInt("music", 0) == 0) {
				Audio.player.setEnabled(true);
			} else {
				Audio.player.setEnabled(false);
			}
			
			Desktop.setup();

			// This initialises the SDK synchronously, before the create-button message is posted.
			UcSdk.readMetaData();
			UcSdk.sendCreateFloatButton();
			Dialogs.exitCallback = UcSdk.exitCallback;
			
			GameFlow.setZoneCallback(UcSdk.zoneNotifyCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// Posts code 5 each time the activity resumes.
		UcSdk.sendShowFloatButton();
	}
	
}
