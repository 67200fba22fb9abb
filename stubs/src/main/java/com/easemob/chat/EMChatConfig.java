// Stand-in for the chat SDK (easemob): the environment setting (the stand-in has one relay for all).
package com.easemob.chat;

public class EMChatConfig {
	public enum EMEnvMode {
		EMSandboxMode
	}
}
