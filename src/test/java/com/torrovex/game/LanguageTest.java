/*
 * Walks the first screens. The language switch stores the choice in the app and in the LANG
 * preferences, then opens GettinStarted, whose labels follow that choice. Back from GettinStarted
 * returns to the switch, and back from the switch exits through a relaunch.
 */
package com.torrovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Choosing the language, and the getting-started screen. */
public class LanguageTest extends AppTest {

	@Test
	public void choosingArabicKeepsItAndOpensGettinStartedInArabic() {
		LangSwitch lang = Robolectric.buildActivity(LangSwitch.class).setup().get();
		lang.findViewById(R.id.imgarabiclang).performClick();
		assertEquals(1, app.getLangType());
		// The default passed is the opposite of the expected value, so the check fails unless 1
		// was actually written.
		assertEquals(1, app.getSharedPreferences("LANG", Context.MODE_PRIVATE).getInt("LANGTYPE", 0));
		Intent next = nextScreen(lang);
		assertEquals(GettinStarted.class.getName(), next.getComponent().getClassName());
		GettinStarted started = Robolectric.buildActivity(GettinStarted.class, next).setup().get();
		assertEquals("ابدأ", ((TextView) started.findViewById(R.id.GetStarted)).getText().toString());
	}

	@Test
	public void choosingEnglishAfterArabicKeepsItAndOpensGettinStartedInEnglish() {
		LangSwitch lang = Robolectric.buildActivity(LangSwitch.class).setup().get();
		lang.findViewById(R.id.imgarabiclang).performClick();
		GettinStarted started = Robolectric.buildActivity(GettinStarted.class, nextScreen(lang)).setup().get();
		// Back from GettinStarted opens LangSwitch again, which is then built from that intent to
		// switch back to English.
		started.onBackPressed();
		lang = Robolectric.buildActivity(LangSwitch.class, nextScreen(started)).setup().get();
		lang.findViewById(R.id.imgenglang).performClick();
		assertEquals(0, app.getLangType());
		// Here the default is 1, so only a stored 0 passes.
		assertEquals(0, app.getSharedPreferences("LANG", Context.MODE_PRIVATE).getInt("LANGTYPE", 1));
		Intent next = nextScreen(lang);
		assertEquals(GettinStarted.class.getName(), next.getComponent().getClassName());
		started = Robolectric.buildActivity(GettinStarted.class, next).setup().get();
		assertEquals("Get started", text(started, R.id.GetStarted));
	}

	@Test
	public void backClosesLangSwitch() {
		LangSwitch lang = Robolectric.buildActivity(LangSwitch.class).setup().get();
		lang.onBackPressed();
		// Back does not simply finish: it starts LangSwitch again with EXIT set, and the
		// relaunched screen finishes itself at once.
		Intent relaunch = nextScreen(lang);
		assertTrue(relaunch.getBooleanExtra("EXIT", false));
		assertTrue(Robolectric.buildActivity(LangSwitch.class, relaunch).setup().get().isFinishing());
	}

	@Test
	public void gettinStartedOpensSignInSignUpAndBack() {
		GettinStarted started = Robolectric.buildActivity(GettinStarted.class).setup().get();
		started.findViewById(R.id.btnsignin).performClick();
		assertEquals(SignIn.class.getName(), nextScreen(started).getComponent().getClassName());
		started = Robolectric.buildActivity(GettinStarted.class).setup().get();
		started.findViewById(R.id.btnsignup).performClick();
		assertEquals(SignUp.class.getName(), nextScreen(started).getComponent().getClassName());
		// Both screens are only built, to check that they start up without failing.
		Robolectric.buildActivity(SignIn.class).setup();
		Robolectric.buildActivity(SignUp.class).setup();
		started.onBackPressed();
		assertEquals(LangSwitch.class.getName(), nextScreen(started).getComponent().getClassName());
	}
}
