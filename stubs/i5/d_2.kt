// Stand-in for an ad SDK's loaded rewarded ad.
package i5

interface d_2
