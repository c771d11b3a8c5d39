// Stand-in for the posprinter SDK's image algorithm type (net.posprinter.model), which no registry serves.
package net.posprinter.model;

public enum AlgorithmType {
    Threshold, Dithering
}
