// Plain stand-in for the AI gateway's attribute values (ai.grazie.utils.attributes).
package ai.grazie.utils.attributes

class Attributes {
  class Value(val display: String)
}
