package core

/** Something that happened to a preference (an input the user made for it). */
interface Event
