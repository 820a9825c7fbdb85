// Stand-in for an ad SDK's loaded interstitial ad.
package e5

interface e_2
