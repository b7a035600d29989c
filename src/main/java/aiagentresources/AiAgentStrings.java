package aiagentresources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the string resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class AiAgentStrings {
    public static int askAiAgent = com.is.android.R.string.ai_agent_ask_ai_agent;
}
