/*
 * Times named code sections: start creates a ProfilerData the first time a name is seen and stamps
 * its start time, stop adds the elapsed time to that entry and to the shared totalDuration, and
 * render draws one line per entry. Names on the excluded list keep their entry but are skipped by
 * start, stop, render and resetAll, so they accumulate nothing and disappear from the display.
 * Call start before stop for a name, because stop only looks up an existing entry.
 */
package framework.profiling;

import framework.graphics.TextRenderer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Profiler {

	private static final int PROFILING_DURATION = 5000;

	private static Hashtable profilerDatas = new Hashtable();

	private static Vector excludedProfilerDatas = new Vector();

	private static int profilingDuration = PROFILING_DURATION;

	private static int profilingTimer;
	public static long totalDuration = 0;

	public static void start(String profilerDataName) {

		ProfilerData profilerData = null;

		if (!profilerDatas.containsKey(profilerDataName)) {
			profilerData = new ProfilerData(profilerDataName);
			profilerDatas.put(profilerDataName, profilerData);
		}
		else {
			profilerData = (ProfilerData) profilerDatas.get(profilerDataName);
		}

		// Lookup-or-create runs before the exclusion test, so an excluded name still gets an
		// entry, though it gathers no time while excluded.
		if (!vectorContains(excludedProfilerDatas, profilerDataName)) {
			profilerData.startTimer();
		}
	}

	public static void stop(String profilerDataName) {
		ProfilerData profilerData = (ProfilerData) profilerDatas.get(profilerDataName);
		if (!vectorContains(excludedProfilerDatas, profilerDataName)) {
			profilerData.stopTimer();
		}
	}

	public static void includeProfiler(String profilerDataName) {
		excludedProfilerDatas.removeElement(profilerDataName);
	}

	public static void excludeProfiler(String profilerDataName) {
		if (!vectorContains(excludedProfilerDatas, profilerDataName)) {
			excludedProfilerDatas.addElement(profilerDataName);
		}
	}
	
	public static void removeProfiler(String profilerDataName) {
		profilerDatas.remove(profilerDataName);
	}
	
	public static void setProfilingDuration(int duration) {
		profilingDuration = duration;
	}

	public static void render(Graphics g, int x, int y) {
		int profilesCount = profilerDatas.size();
		// Each drawn line moves y down by this height, so excluded entries leave no gaps; line
		// order follows Hashtable enumeration, not the order names were added.
		int fontHeight = TextRenderer.getInstance().getStringHeight(1);
		Enumeration enumeration = profilerDatas.elements();
		while (enumeration.hasMoreElements()) {
			ProfilerData profilerData = (ProfilerData) enumeration.nextElement();
			if (!vectorContains(excludedProfilerDatas, profilerData.name)) {
				profilerData.render(g, x, y);
				y += fontHeight;
			}
		}
	}
	
	public static void resetAll() {
		// The shared total is cleared, but excluded entries keep whatever time they had already
		// accumulated.
		totalDuration = 0;
		Enumeration enumeration = profilerDatas.elements();
		while (enumeration.hasMoreElements()) {
			ProfilerData profilerData = (ProfilerData) enumeration.nextElement();
			if (!vectorContains(excludedProfilerDatas, profilerData.name)) {
				profilerData.resetAccDuration();
			}
		}
	}
	
	/**
	 * Linear equals-based search that also matches a null item against a null element; a null
	 * vector counts as empty.
	 */
	private static boolean vectorContains(Vector vector, Object item) {
		if (vector == null) return false;
		int collectionSize = vector.size();
		for (int i = 0; i < collectionSize; i++) {
			Object obj = vector.elementAt(i);
			if (obj == null) {
				if (item == null) {
					return true;
				}
			}
			else if (obj.equals(item)) {
				return true;
			}
		}
		return false;
	}
}
