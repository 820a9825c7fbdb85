package emoji

/** Emoji2's helper that adds emoji support to a TextView. */
typealias TextViewEmojiSupport = androidx.emoji2.viewsintegration.EmojiTextViewHelper
