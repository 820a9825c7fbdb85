// Stand-in for an obfuscated appcompat interface the merged menu code implements; no member is called.
package androidx.appcompat.widget

interface p_2
