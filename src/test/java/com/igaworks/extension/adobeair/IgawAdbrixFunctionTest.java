/*
 * Tests for the IgawAdbrix function of the Adobe AIR extension context. Each call reads the common
 * framework's event list before and after invoking the function and returns only the records added
 * in between. A record is the action, the first argument and the second argument joined by "/",
 * and the second part is empty when that argument is null or absent.
 */
package com.igaworks.extension.adobeair;

import static org.junit.Assert.assertEquals;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.igaworks.impl.CommonFrameworkFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IgawAdbrixFunctionTest {

	private final FREContext context = new IgawExtension().createContext("");

	/** Calls IgawAdbrix with the given strings (null for a null argument); returns the new records. */
	private List<String> call(String... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			objects[i] = args[i] == null ? null : FREObject.newObject(args[i]);
		List<String> before = CommonFrameworkFactory.getCommonFramework().getEvents();
		context.getFunctions().get("IgawAdbrix").call(context, objects);
		List<String> after = CommonFrameworkFactory.getCommonFramework().getEvents();
		// This relies on events only ever being appended, so the new records start at the old
		// size.
		return after.subList(before.size(), after.size());
	}

	@Test
	public void firstTimeExperience() throws Exception {
		assertEquals(Arrays.asList("fte/tutorial/step1"), call("firstTimeExperience", "tutorial", "step1"));
		// A null second argument leaves the part after the last "/" empty.
		assertEquals(Arrays.asList("fte/tutorial/"), call("firstTimeExperience", "tutorial", null));
	}

	@Test
	public void retention() throws Exception {
		assertEquals(Arrays.asList("retention/login/day2"), call("retention", "login", "day2"));
		assertEquals(Arrays.asList("retention/login/"), call("retention", "login"));
	}

	@Test
	public void buy() throws Exception {
		assertEquals(Arrays.asList("buy/coins/100"), call("buy", "coins", "100"));
		assertEquals(Arrays.asList("buy/coins/"), call("buy", "coins"));
	}

	@Test
	public void setCustomCohortRecordsOnlyAKnownCohortWithAValue() throws Exception {
		assertEquals(Arrays.asList("cohort/COHORT_2/gold"), call("setCustomCohort", "COHORT_2", "gold"));
		// An unknown cohort name records nothing, and so does a known cohort given without a
		// value.
		assertEquals(0, call("setCustomCohort", "VIP", "gold").size());
		assertEquals(0, call("setCustomCohort", "COHORT_1").size());
	}
}
