/*
 * Gathers the features an AI code completion request needs at a caret offset and returns them as
 * one immutable open map keyed by AiCompletionData. collectContext first records document-wide
 * data: the text, the prefix and suffix split at the caret, line statistics, nearby non-empty
 * lines, the license flag and optional file and language keys. It then adds syntax features from
 * astBasedFeatures when an AST and a language are known, or just two raw-character whitespace
 * flags otherwise. The private helpers classify syntax leaves as whitespace, brace or comment,
 * either by the node type itself implementing the aspect or by an aspect map registered for that
 * type.
 */
package fleet.aiCompletion.frontend

import andel.indentOfLine
import andel.text.Text
import andel.text.getLine
import andel.text.lineEndOffset

import fleet.ai.frontend.api.cloud.AiCloudAuthenticationStatus
import fleet.ai.frontend.api.cloud.obtainAiCloudAuthenticationStatus
import fleet.api.workspace.document.LanguageId
import fleet.ast.AST
import fleet.ast.CommentNodeAspect
import fleet.ast.WhitespaceNodeAspect
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.ancestors
import fleet.com.jetbrains.lang.syntax.firstLeaf
import fleet.com.jetbrains.lang.syntax.lastLeaf
import fleet.com.jetbrains.lang.syntax.leafByOffset
import fleet.com.jetbrains.lang.syntax.sequenceRight
import fleet.common.document.EditorEntity
import fleet.common.document.documentFileEntity
import fleet.common.document.languageId
import fleet.frontend.editor.editorconfig.editorConfig
import fleet.frontend.fus.ReportUtil
import fleet.frontend.lang.BraceNodeAspect
import fleet.frontend.lang.getAspectMap
import fleet.plugins.textmate.frontend.TMElementType
import fleet.util.UID
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.MutableBoundedOpenMap
import fleet.util.openmap.merge

import kotlinx.collections.immutable.persistentHashMapOf

fun collectContext(editorEntity: EditorEntity, anchor: Long, ast: AST<*>?): BoundedOpenMap<AiCompletionData, Any> {
  val doc = editorEntity.document
  // A fresh random id on every call, so each collected context gets its own session.
  val sessionId = UID.random()
  val documentText = doc.text.charSequence().toString()
  val documentFileEntity = doc.documentFileEntity
  val fileAddress = documentFileEntity?.fileAddress
  val editorConfig = doc.editorConfig
  val languageId = doc.languageId
  val fusLanguageId = ReportUtil.getLanguageId(doc)
  val languageIdString = languageId?.name

  // Worked example: text "abc\ndef" with anchor 5 gives prefix "abc\nd" and suffix "ef"; the line
  // starts at char 4, so linePrefix drops 4 chars and is "d".
  val (prefix, suffix) = documentText.splitIntoPrefixAndSuffix(anchor.toInt())
  val line = doc.text.lineAtCharOffset(anchor)
  val linePrefix = prefix.drop(line.fromChar.toInt())
  val isJetBrainsLicense = isJetBrainsLicense()

  val commonFeaturesMap: MutableBoundedOpenMap<AiCompletionData, Any> = MutableBoundedOpenMap.from(persistentHashMapOf())
  commonFeaturesMap.apply {
    val lineProps = LineCharacteristics.create(line.toString(), (anchor - line.fromChar).toInt())
    // Both searches include the caret line itself, so a non-empty caret line is returned for both
    // directions.
    val prevLineProps = findNonBlankLine(doc.text, anchor, false)
    val nextLineProps = findNonBlankLine(doc.text, anchor, true)
    set(AiCompletionData.CompletionContext, AICompletionContext (
                                    projectLanguage = fusLanguageId,
                                    symbolsInLine = line.lineNumber,
                                    symbolsLineCaretOffset = anchor - line.fromChar,
                                    symbolsInLineBeforeCaret = lineProps.symbolsInLineBeforeCaret,
                                    symbolsInLineAfterCaret =  lineProps.symbolsInLineAfterCaret,
                                    isWhiteSpaceBeforeCaret = lineProps.isWhiteSpaceBeforeCaret,
                                    isWhiteSpaceAfterCaret = lineProps.isWhiteSpaceAfterCaret,
                                    nonSpaceSymbolBeforeCaret= lineProps.nonSpaceSymbolBeforeCaret,
                                    nonSpaceSymbolAfterCaret = lineProps.nonSpaceSymbolAfterCaret,
                                    symbolsInPreviousLine = prevLineProps.first,
                                    symbolsInPreviousLineFull = prevLineProps.second?.length?.toLong(),
                                    symbolsInNextLine = nextLineProps.first,
                                    symbolsInNextLineFull = nextLineProps.second?.length?.toLong(),
                                    resourceName = null,
                                    linesInFile = doc.text.linesCount(),
                                    ),)
    set(AiCompletionData.DocumentText, documentText)
    set(AiCompletionData.DocumentOffset, anchor.toInt())
    set(AiCompletionData.DocumentPrefix, prefix)
    set(AiCompletionData.LinePrefix, linePrefix)
    set(AiCompletionData.Suffix, suffix)
    set(AiCompletionData.IsEmptyFile, documentText.isBlank())
    set(AiCompletionData.FusLanguageID, fusLanguageId)
    set(AiCompletionData.SessionId, sessionId)
    set(AiCompletionData.isJetBrainsLicense, isJetBrainsLicense)
    // Optional keys are left out entirely rather than stored as null, so readers must treat their
    // absence as unknown.
    if (fileAddress != null) {
      set(AiCompletionData.FileAddress,fileAddress)
    }
    set(AiCompletionData.EditorConfig, editorConfig)
    if (languageIdString != null) {
      set(AiCompletionData.LanguageId, languageIdString)
    }
  }
  // The two maps built here and below set disjoint keys, so the merge at the end combines them
  // without overlap.
  val commonFeatures = commonFeaturesMap.persistent()


  // The syntax path needs both an AST and a language name; without either, only whitespace flags
  // from the raw string are reported.
  val astDependantFeatures =
    if (ast != null && languageIdString != null) {
      astBasedFeatures(doc.text, ast, languageId, anchor)
    }
    else {
      val fallbackFeatures: MutableBoundedOpenMap<AiCompletionData, Any> = MutableBoundedOpenMap.from(persistentHashMapOf())
      fallbackFeatures.apply {
        // getOrNull returns null at anchor 0 (index -1) and at the document end, so both flags
        // fall back to false there.
        val leftIsWhitespace = documentText.getOrNull((anchor - 1).toInt())?.isWhitespace() ?: false
        val rightIsWhitespace = documentText.getOrNull(anchor.toInt())?.isWhitespace() ?: false
        set(AiCompletionData.LeftIsWhitespace, leftIsWhitespace)
        set(AiCompletionData.RightIsWhitespace, rightIsWhitespace)
      }
      fallbackFeatures.persistent()
    }
  
  return commonFeatures.merge(astDependantFeatures)
}

private fun findNonBlankLine(text: Text, caretPosition: Long, following: Boolean): Pair<Long, String?> {
  val textView = text.view()
  val caretLine = textView.lineAt( caretPosition.toInt())
  for (line in if (following) (caretLine..<textView.lineCount) else (caretLine downTo 0)) {
    val lineFrom = textView.lineStartOffset(getLine(line))
    val lineTo = textView.lineEndOffset(getLine(line))
    val charSequence = textView.string(lineFrom, lineTo)
    if (charSequence.isNotEmpty()) {
      return Pair(line.toLong(), charSequence)
    }
  }
  return Pair(if (following) textView.lineCount.toLong() - 1 else 0, null)
}

/**
 * Reads the current cloud authentication status and compares fixed strings: the licensee name for
 * active Pro and Trial licenses, the company name for active Enterprise ones; every other status
 * gives false.
 */
fun isJetBrainsLicense(): Boolean {
  return when(val authStatus = obtainAiCloudAuthenticationStatus()) {
    is AiCloudAuthenticationStatus.Authenticated.Pro.Active -> authStatus.license.licenseeName == "JetBrains Team"
    is AiCloudAuthenticationStatus.Authenticated.Trial.Active -> authStatus.license.licenseeName == "JetBrains Team"
    is AiCloudAuthenticationStatus.Authenticated.Enterprise.Active -> authStatus.companyName == "JetBrains"
    else -> false
  }
}

private fun astBasedFeatures(
  documentText: Text,
  ast: AST<*>,
  languageId: LanguageId?,
  offset: Long,
): BoundedOpenMap<AiCompletionData, Any> {
  // The left leaf is looked up only when offset is at least 1. At offset 0 it stays null, so isEdge
  // is true whenever a leaf exists at the offset.
  val leftToken = if (offset - 1 >= 0) ast.root().leafByOffset(offset - 1) else null
  val rightToken = ast.root().leafByOffset(offset)
  val isEdge = leftToken != rightToken
  // Each side is whitespace if its leaf is a whitespace node or the single adjacent character is
  // blank. At offset 0, and at the root end offset, that character range is empty, and an empty
  // string counts as blank, so the flag is true there.
  val leftIsWhitespace =
    leftToken?.isWhitespace() == true
    || documentText.charSequence((offset - 1L).coerceAtLeast(0L), offset).isBlank()
  val rightIsWhitespace =
    rightToken?.isWhitespace() == true
    || documentText.charSequence(offset, (offset + 1L).coerceAtMost(ast.root().endOffset)).isBlank()
  val leftIsBrace = leftToken?.isBrace() == true
  val rightIsBrace = rightToken?.isBrace() == true
  // True only when both neighbouring leaves exist and both carry CommentNodeAspect; the TextMate
  // comment checks in isComment are not applied here.
  val isInComment =
    leftToken != null && run {
      val aspectMap = getAspectMap(CommentNodeAspect, CommentNodeAspect::class)
      ((leftToken.type as? CommentNodeAspect) ?: aspectMap.get(leftToken.type)) != null
    }
    && rightToken != null && run {
      val aspectMap = getAspectMap(CommentNodeAspect, CommentNodeAspect::class)
      ((rightToken.type as? CommentNodeAspect) ?: aspectMap.get(rightToken.type)) != null
    }
  val isCommentOnLineAbove = isCommentOnLineAbove(documentText, offset, ast)
  val nestingLevel = nestingLevel(documentText, offset, languageId, ast)

  // The guard skips building the multi-line message when debug logging is off.
  if (logger.isDebugEnabled) {
    logger.debug(
    """
      isEdge $isEdge
      leftIsWhitespace $leftIsWhitespace
      rightIsWhitespace $rightIsWhitespace
      leftIsBrace $leftIsBrace
      rightIsBrace $rightIsBrace
      isInComment $isInComment
      isCommentOnLineAbove $isCommentOnLineAbove
      nestingLevel: $nestingLevel
    """.trimIndent())
  }
  
  val features: MutableBoundedOpenMap<AiCompletionData, Any> = MutableBoundedOpenMap.from(persistentHashMapOf())
  features.apply {
    set(AiCompletionData.IsEdge, isEdge)
    set(AiCompletionData.LeftIsWhitespace, leftIsWhitespace)
    set(AiCompletionData.RightIsWhitespace, rightIsWhitespace)
    set(AiCompletionData.LeftIsBrace, leftIsBrace)
    set(AiCompletionData.RightIsBrace, rightIsBrace)
    set(AiCompletionData.IsInComment, isInComment)
    set(AiCompletionData.IsCommentOnLineAbove, isCommentOnLineAbove)
    set(AiCompletionData.NestingLevel, nestingLevel)
  }
  return features.persistent()
}

private fun nestingLevel(
  documentText: Text,
  offset: Long,
  languageId: LanguageId?,
  ast: AST<*>,
): Int {
  // Example: a caret line indented by 10 spaces gives 10 / 4 = 2 levels; a remainder below 4 is
  // dropped.
  if (languageId == LanguageId("Python")) {
    // Python nesting is measured by indentation
    val indentChars = documentText.lineAtCharOffset(offset).asCharSequence().indentOfLine()
    return indentChars.toInt() / 4
  }

  val bracesAspect = getAspectMap(BraceNodeAspect.Id, BraceNodeAspect::class)
  // Counts the leaf at the offset and every ancestor that begins or ends with a brace leaf; with
  // no leaf at the offset the level is 0.
  val tokenAtOffset = ast.root().leafByOffset(offset) ?: return 0
  // a node counts as a nesting level when it starts or ends with a brace
  return tokenAtOffset.ancestors(includingSelf = true).count {
    val firstL = it.firstLeaf()
    val lastL = it.lastLeaf()
    // A single-leaf node has the same first and last leaf, so it is checked only through the
    // last-leaf branch below; a lone brace leaf therefore still counts once.
    if (firstL != lastL && firstL != null && ((firstL.type as? BraceNodeAspect) ?: bracesAspect.get(firstL.type)) != null) {
      true
    }
    else lastL != null && ((lastL.type as? BraceNodeAspect) ?: bracesAspect.get(lastL.type)) != null
  }
}

/**
 * True only when the previous line holds at least one comment leaf and nothing but comment and
 * whitespace leaves. The first line of a document, or a missing leaf at the previous line's start,
 * gives false.
 */
private fun isCommentOnLineAbove(documentText: Text, offset: Long, ast: AST<*>): Boolean {
  val lineAbove = documentText.lineAtCharOffset(offset).prev()?.range ?: return false
  val startLeaf = ast.root().leafByOffset(lineAbove.start) ?: return false
  // Leaves are taken left to right until one ends past the line end, so a token running into the
  // next line stops the scan.
  val tokens = startLeaf.sequenceRight().takeWhile { it.endOffset <= lineAbove.end }
  return tokens.any { it.isComment() }
         && tokens.all { it.isWhitespace() || it.isComment() }
}

private fun SyntaxNode.isWhitespace(): Boolean {
  val aspectMap = getAspectMap(WhitespaceNodeAspect.Id, WhitespaceNodeAspect::class)
  val aspect = (this.type as? WhitespaceNodeAspect) ?: aspectMap.get(this.type)
  return aspect != null
}

private fun SyntaxNode.isBrace(): Boolean {
  val aspectMap = getAspectMap(BraceNodeAspect.Id, BraceNodeAspect::class)
  val aspect = (type as? BraceNodeAspect) ?: aspectMap.get(type)
  return aspect != null
}

/**
 * Beyond CommentNodeAspect, TextMate tokens count as comments when they are original or mimicking
 * comments, or when any scope in their parent chain has a name starting with "comment.", such as
 * "comment.line".
 */
private fun SyntaxNode.isComment(): Boolean {
  val aspectMap = getAspectMap(CommentNodeAspect, CommentNodeAspect::class)
  if (((type as? CommentNodeAspect) ?: aspectMap.get(type)) != null) {
    return true
  }
  if (type is TMElementType.OriginalComment) {
    return true
  }
  if (type is TMElementType.MimickingComment) {
    return true
  }
  val regularType = type as? TMElementType.Regular ?: return false
  return generateSequence(regularType.scope) { it.parent }
    .mapNotNull { it.scopeName }
    .any { it.startsWith("comment.") }
}

/**
 * take and drop clamp an anchor past the end, giving the whole string as prefix and an empty
 * suffix; a negative anchor makes take throw IllegalArgumentException.
 */
private fun String.splitIntoPrefixAndSuffix(anchorOffset: Int): Pair<String, String> {
  val prefix = take(anchorOffset)
  val suffix = drop(anchorOffset)
  return prefix to suffix
}
