/*
 * Starts the game in a 480x800 window at 60 fps, with a DesktopCommunicator as its platform side.
 * It subclasses the LWJGL3 application only to supply its own input object.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The program's start: the game in a 480x800 window. Escape stands for the phone's Back key, and
 * text input opens a small dialog.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Moy 2");
		config.setWindowedMode(480, 800);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new Game(new DesktopCommunicator()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public boolean isKeyPressed(int key) {
						// Asking for BACK checks ESCAPE instead.
						return super.isKeyPressed(key == Input.Keys.BACK ? Input.Keys.ESCAPE : key);
					}

					@Override
					public void getTextInput(final TextInputListener listener, final String title, final String text, String hint) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// The title becomes the dialog's message and text becomes the
								// initial value; the hint is not used. Cancelling returns null.
								final String answer = JOptionPane.showInputDialog(null, title, text);
								// The result is handed back to the render thread before the
								// listener is called.
								Gdx.app.postRunnable(new Runnable() {
									public void run() {
										if (answer == null) listener.canceled();
										else listener.input(answer);
									}
								});
							}
						});
					}
				};
			}
		};
	}
}
