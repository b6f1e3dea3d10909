package com.syam.smc;

import java.rmi.Remote;

/**
 * The SMC service, which commands the managed systems; the pages look it up over RMI at
 * <code>//:&lt;rmiPort&gt;/SmcService</code>.
 */
public interface SmcServiceInterface extends Remote {
}
