// Stands in for activity's obfuscated name of ComponentActivity.
package androidx.activity

typealias m_2 = ComponentActivity
