// Stand-in for an ironSource SDK result type.
package com.ironsource

class ih
