package app.elevator

/** The elevator status of a roadmap's stops, fetched for stops whose elevators report in real time. */
class ElevatorRecap
