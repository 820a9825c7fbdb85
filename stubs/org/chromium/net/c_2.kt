// Stand-in for a Cronet callback marker interface.
package org.chromium.net

interface c_2
