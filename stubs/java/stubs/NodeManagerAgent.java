package stubs;

import java.util.ArrayList;
import java.util.HashMap;

import com.syam.agent.IpmiNodeManagerPolicyInfo.SetPolicyStatus;
import com.syam.datacenter.IpmiNodeManagerPolicy;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;

/**
 * Stand-in: the part of a simulated server's agent that talks to its node manager: reports the
 * capabilities, lists, sets and deletes policies, refusing a policy beyond the number its
 * capability allows or a power limit outside the capability's range. (Its hardware sensors are
 * among the resource classes that {@link Agent#getResourceClasses} reports.)
 */
public class NodeManagerAgent {

	private final NodeManager node;

	public NodeManagerAgent(SimSystem system) {
		node = system.nodeManager;
	}

	public ArrayList<IpmiNodeManagerPolicy> getNodeManagerPolicies() {
		return node == null ? new ArrayList<IpmiNodeManagerPolicy>() : new ArrayList<IpmiNodeManagerPolicy>(node.policies);
	}

	/** Sets the policy, in place of the one with its id if there is one. */
	public SetPolicyStatus setNodeManagerPolicy(IpmiNodeManagerPolicy policy) {
		HashMap<String, Object> capability = capability(policy, policy.getPolicyType());
		int others = 0;
		for (IpmiNodeManagerPolicy p : node.policies)
			if (p.getId() != policy.getId() && p.getLimitDomain() == policy.getLimitDomain() && p.getPolicyType() == policy.getPolicyType())
				others++;
		if (capability == null || others >= value(capability, "allowed"))
			return SetPolicyStatus.TooManyPolicies;
		HashMap<String, Object> power = capability(policy, PolicyType.Power);
		if (power == null || policy.getLimitValue() < value(power, "min") || policy.getLimitValue() > value(power, "max"))
			return SetPolicyStatus.LimitOutOfRange;
		int index = indexOf(policy.getId());
		if (index < 0)
			node.policies.add(policy);
		else
			node.policies.set(index, policy);
		return SetPolicyStatus.OK;
	}

	public SetPolicyStatus deleteNodeManagerPolicy(int id) {
		int index = indexOf(id);
		if (index < 0)
			return SetPolicyStatus.UnknownPolicy;
		node.policies.remove(index);
		return SetPolicyStatus.OK;
	}

	private HashMap<String, Object> capability(IpmiNodeManagerPolicy policy, PolicyType type) {
		for (HashMap<String, Object> capability : node.capabilities)
			if (policy.getLimitDomain().name().equals(capability.get("domain")) && type.name().equals(capability.get("type")))
				return capability;
		return null;
	}

	private static int value(HashMap<String, Object> capability, String name) {
		return ((Number) capability.get(name)).intValue();
	}

	private int indexOf(int id) {
		for (int i = 0; i < node.policies.size(); i++)
			if (node.policies.get(i).getId() == id)
				return i;
		return -1;
	}
}
