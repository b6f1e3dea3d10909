package stubs;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import com.syam.bios.BIOSManagementBO;

/**
 * Stand-in: the part of a simulated system's agent that reads and writes its BIOS settings; the
 * CMOS clock keeps running from the time it was set to.
 */
public class BiosAgent {

	private static final DateTimeFormatter CMOS = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");

	private final SimSystem system;

	public BiosAgent(SimSystem system) {
		this.system = system;
	}

	public BIOSManagementBO getBiosSettings() {
		Bios bios = system.bios;
		BIOSManagementBO settings = new BIOSManagementBO();
		settings.setCMOSDate(now().plusSeconds(bios.clockOffset).format(CMOS));
		settings.setPassword(bios.password);
		settings.setVirtualzationTech(bios.virtualization);
		settings.setBootROM(bios.bootRom);
		settings.setPmeEvent(bios.pmeWake);
		settings.setResumeAlarm(bios.resumeAlarm);
		settings.setAlarmSpec(bios.alarmEveryDay);
		settings.setAlarmTime(bios.alarmTime);
		settings.setBootDev1(bios.bootOrder[0]);
		settings.setBootDev2(bios.bootOrder[1]);
		settings.setBootDev3(bios.bootOrder[2]);
		return settings;
	}

	/** Stores the settings; the clock is set only when a CMOS date is given. */
	public void setBiosSettings(BIOSManagementBO settings) {
		Bios bios = system.bios;
		if (!settings.getCMOSDate().isEmpty())
			bios.clockOffset = Duration.between(now(), LocalDateTime.parse(settings.getCMOSDate(), CMOS)).getSeconds();
		bios.password = settings.getPassword();
		bios.virtualization = settings.getVirtualzationTech();
		bios.bootRom = settings.getBootROM();
		bios.pmeWake = settings.getPmeEvent();
		bios.resumeAlarm = settings.getResumeAlarm();
		bios.alarmEveryDay = settings.getAlarmSpec();
		bios.alarmTime = settings.getAlarmTime();
		bios.bootOrder = new String[] { settings.getBootDev1(), settings.getBootDev2(), settings.getBootDev3() };
	}

	/** @return this machine's time, in whole seconds as the CMOS clock counts */
	private static LocalDateTime now() {
		return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
	}
}
