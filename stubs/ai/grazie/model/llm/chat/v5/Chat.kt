// Plain stand-in for the AI gateway's chat type (ai.grazie.model.llm.chat.v5).
package ai.grazie.model.llm.chat.v5

class LLMChat(val messages: List<String>)
