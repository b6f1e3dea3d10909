// The KVM tab of the AMT management page.

// Checks the KVM password before the settings are applied: the AMT firmware takes exactly 8
// characters with an upper-case and a lower-case letter, a digit and a special character.
function validate_kvm_pwd() {
	var pwd = document.getElementById('kvm_password').value;
	if (pwd.length == 8 && /[A-Z]/.test(pwd) && /[a-z]/.test(pwd) && /[0-9]/.test(pwd) && /[^A-Za-z0-9]/.test(pwd))
		return true;
	alert('The KVM password must have exactly 8 characters, with an upper-case and a lower-case letter, a digit and a special character.');
	return false;
}
