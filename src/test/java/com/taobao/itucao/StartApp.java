/*
 * Seeds the server from the JSON file at that path, relative to the working directory. It then
 * launches the app through the splash and prints every visible, non-empty text view of the company
 * screen in tree order.
 */
package com.taobao.itucao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.itucao.activity.CompanyActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * The start command (README): the stand-in backend with stubs/seed.json, the app launched at
 * ITucaoActivity, and what the screen after the splash shows. Left out of the test run.
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		server.load(Files.readString(Path.of("stubs/seed.json")));
		CompanyActivity app = startApp();
		View list = app.findViewById(R.id.company_list);
		// More than two children means at least one company row besides the list's header and
		// footer.
		waitFor("the company list", () -> ((ViewGroup) list).getChildCount() > 2);
		System.out.println("== " + app.getClass().getSimpleName() + " ==");
		print(app.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Hidden or zero-height views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
