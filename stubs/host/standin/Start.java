/*
 * The start of the game here, where Robolectric plays Android's part: SuperJumperAndroid is built
 * with MjApplication from the manifest, frames play for some seconds of game time, and what the
 * game reached is printed: each screen shown, each dialog and toast with its text, the points.
 * Given another activity's name (-Dstart.activity=...), it starts that one and prints its log.
 * README's start command runs it; it is not a test of the suite.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoto.twomajor.SuperJumperAndroid;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		String name = System.getProperty("start.activity", SuperJumperAndroid.class.getName());
		if (!name.equals(SuperJumperAndroid.class.getName())) {
			ShadowLog.stream = System.out;
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
			View content = activity.findViewById(android.R.id.content);
			System.out.println("started " + name + ", showing " + ((ViewGroup) content).getChildAt(0));
			return;
		}
		long millis = 1000 * Long.getLong("start.seconds", 20);
		SuperJumperAndroid game = Device.start().get();
		String screen = null;
		// Starting at -1 makes the first sample print the points, unless they are -1.
		long points = -1;
		int dialogs = 0, toasts = 0;
		// With the default 20 seconds, t runs from 0 to 20000 in 201 steps, so 20.1 s of game time
		// play.
		for (long t = 0; t <= millis; t += 100) {
			Device.play(100);
			String now = game.jumper.getScreen() == null ? null : game.jumper.getScreen().getClass().getSimpleName();
			if (now != null && !now.equals(screen))
				System.out.println(t + " ms: screen " + (screen = now));
			if (game.jumper.m_lPlayerMoney != points)
				System.out.println(t + " ms: points " + (points = game.jumper.m_lPlayerMoney));
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (; dialogs < shown.size(); dialogs++)
				System.out.println(t + " ms: dialog " + texts(shown.get(dialogs).getWindow().getDecorView()));
			List<android.widget.Toast> shownToasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
			for (; toasts < shownToasts.size(); toasts++)
				System.out.println(t + " ms: toast " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
		}
		Log.i("Start", "played " + millis + " ms");
	}

	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).length() == 0 ? "" : "\"" + ((TextView) view).getText() + "\"";
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String text = texts(group.getChildAt(i));
				if (!text.isEmpty())
					sb.append(sb.length() > 0 ? " " : "").append(text);
			}
		}
		return sb.toString();
	}
}
