package stubs;

/**
 * Stand-in: the BIOS settings that the agent of a simulated system keeps (stubs/systems/bios.json).
 */
public class Bios {

	/** Seconds the CMOS clock runs ahead of this machine's clock (negative: behind). */
	public long clockOffset;
	/** "" when the BIOS has no password */
	public String password = "";
	/** 1 enabled, 0 disabled */
	public int virtualization, bootRom, pmeWake, resumeAlarm;
	/** 1: the alarm wakes the system every day; 0: on the day of alarmTime */
	public int alarmEveryDay;
	/** MM/DD/YYYY HH:MM:SS; "" when there is no alarm */
	public String alarmTime = "";
	/** The first three boot devices, in order. */
	public String[] bootOrder;
}
