/*
 * Accumulates wall-clock milliseconds between startTimer and stopTimer calls, adds each span to
 * Profiler.totalDuration as well, and draws the result as name, milliseconds and share of the
 * total.
 */
package framework.profiling;

import framework.graphics.TextRenderer;

import javax.microedition.lcdui.Graphics;

public final class ProfilerData {

	public String name;

	public long startTime;
	public long accDuration;

	private final StringBuffer stringBuffer = new StringBuffer();

	public ProfilerData(String name) {
		this.name = name;
	}

	public void startTimer() {
		startTime = System.currentTimeMillis();
	}

	public void stopTimer() {
		long duration = System.currentTimeMillis() - startTime;
		accDuration += duration;
		Profiler.totalDuration += duration;
	}

	public void resetAccDuration() {
		accDuration = 0;
	}

	public void render(Graphics g, int x, int y) {
		// The buffer is reused on every call, so it is emptied first.
		stringBuffer.delete(0, stringBuffer.length());
		stringBuffer.append(name);
		stringBuffer.append(": ");
		stringBuffer.append(accDuration);
		if (Profiler.totalDuration != 0) {
			stringBuffer.append("  ");
			// Integer percentage of the shared total, truncated: 30 ms out of 120 ms gives 25.
			stringBuffer.append(accDuration * 100 / Profiler.totalDuration);
		}
		else {
			stringBuffer.append("  ");
		}

		TextRenderer.getInstance().renderText(g, x, y, stringBuffer);
	}
}
