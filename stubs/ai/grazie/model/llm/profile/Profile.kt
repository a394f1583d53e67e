// Plain stand-in for the AI gateway's model profile id (ai.grazie.model.llm.profile).
package ai.grazie.model.llm.profile

data class LLMProfileID(val id: String)
